/*
 * Receives the asynchronous results of the add-city screen's content-provider calls. selectCity
 * starts an insert with token 0 and the chosen CityInfo as cookie; onInsertComplete then hides the
 * dialog, shows the success toast and finishes the activity. A token-5 query checks for an
 * existing row first, and when none is found and the activity's finishing flag is set, it starts
 * that same insert.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.gridy.getjar.R;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.model.CityInfo;

/**
 * Runs the duplicate check and the insert for the add-city screen asynchronously. Results come
 * back on the thread that created this handler.
 */
final class AddCityQueryHandler extends AsyncQueryHandler {
    
    final AddCityActivity activity;
    
    public AddCityQueryHandler(AddCityActivity addCityActivity,
            ContentResolver contentResolver) {
        super(contentResolver);
        this.activity = addCityActivity;
    }

    protected final void onQueryComplete(int token, Object cookie, Cursor cursor) {
        super.onQueryComplete(token, cookie, cursor);
        // Tokens other than 5 go only to super and are otherwise ignored.
        switch (token) {
        // Token 5 is the duplicate check; any matching row means the city is already stored.
        case 5:
            if (cursor != null) {
                boolean exists = false;
                try {
                    // Example: one matching row shows the exists toast, hides the dialog and skips
                    // the insert; zero rows with finishing set lead to startInsert and then
                    // onInsertComplete.
                    if (cursor.getCount() > 0) {
                        exists = true;
                        Toast.makeText(activity, R.string.cityexists, Toast.LENGTH_SHORT).show();
                        AddCityActivity.hideProgressDialog(activity);
                    }
                    
                } catch (Exception e) {
                    e.printStackTrace();
                    AddCityActivity.hideProgressDialog(activity);
                } finally {
                    // The cursor is closed on every path, including after an exception.
                    cursor.close();
                }
                if (activity.finishing && !exists) {
                    startInsert(0, cookie, MyProvider.myProviderUri, WeatherPrefs.cityValues((CityInfo) cookie));
                }
            } else {
                AddCityActivity.hideProgressDialog(activity);
            }
            break;
        }
    }

    /**
     * The cookie must be a CityInfo. Its name fills the success message, and then the screen
     * closes.
     */
    protected final void onInsertComplete(int token, Object cookie, Uri uri) {
        super.onInsertComplete(token, cookie, uri);
        AddCityActivity.hideProgressDialog(activity);
        CityInfo city = (CityInfo) cookie;
        // add_city_successfully takes the city name as its format argument.
        Toast.makeText(activity, activity.getString(
                R.string.add_city_successfully, city.getCityName()), Toast.LENGTH_SHORT).show();
        activity.finish();
    }

}
