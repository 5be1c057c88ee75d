/*
 * Runs the China city duplicate check and insert off the main thread, with results arriving here.
 * A token 1 query, whose cookie is a CityTaskResult, finds out whether the city is already stored.
 * If the city is not stored and the activity is still searching, an insert starts with the
 * CityInfo as its cookie. onInsertComplete then hides the progress dialog, shows the success toast
 * and finishes the activity.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.gridy.getjar.R;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.model.CityInfo;

final class ChinaCityQueryHandler extends AsyncQueryHandler {
    
    final AddChinaCityActivity activity;
    
    public ChinaCityQueryHandler(AddChinaCityActivity addChinaCityActivity,
            ContentResolver contentResolver) {
        super(contentResolver);
        this.activity = addChinaCityActivity;
    }

    protected final void onQueryComplete(int token, Object cookie, Cursor cursor) {
        super.onQueryComplete(token, cookie, cursor);
        // Only token 1 is handled; other query tokens are ignored.
        switch (token) {
        case 1:
            CityInfo cityInfo = ((CityTaskResult) cookie).city;
            if (cursor != null) {
                boolean exists = false;
                try {
                    // Any matching row means the city exists, so the insert below is skipped.
                    if (cursor.getCount() > 0) {
                        exists = true;
                        Toast.makeText(activity, R.string.cityexists, Toast.LENGTH_SHORT).show();
                        AddChinaCityActivity.hideProgressDialog(activity);
                    }
                    
                } catch (Exception e) {
                    e.printStackTrace();
                    AddChinaCityActivity.hideProgressDialog(activity);
                } finally {
                    // The cursor is closed before any insert starts, on every path that has a
                    // cursor.
                    cursor.close();
                }
                // The progress dialog stays visible through the insert; onInsertComplete is what
                // hides it.
                if (activity.searching && !exists) {
                    // The cookie is the CityInfo itself, because onInsertComplete casts it to
                    // CityInfo.
                    startInsert(0, cityInfo, MyProvider.myProviderUri, WeatherPrefs.cityValues(cityInfo));
                }
            } else {
                // A null cursor ends the flow with only the dialog hidden; nothing is inserted.
                AddChinaCityActivity.hideProgressDialog(activity);
            }
            break;
        }
    }

    /**
     * The cookie here must be a CityInfo. Its name fills the success message, and then the screen
     * closes.
     */
    protected final void onInsertComplete(int token, Object cookie, Uri uri) {
        super.onInsertComplete(token, cookie, uri);
        AddChinaCityActivity.hideProgressDialog(activity);
        CityInfo city = (CityInfo) cookie;
        Toast.makeText(
                activity,
                activity.getString(R.string.add_city_successfully, new Object[] { city
                        .getCityName() }), Toast.LENGTH_SHORT).show();
        activity.finish();
    }

}
