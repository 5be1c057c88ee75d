/*
 * Handles the results of PopularcityActivity's provider calls on the thread that created it. A
 * token-1 query is a duplicate check that inserts the cookie city afterwards, but only when no row
 * exists and the activity's pendingAdd flag is set. Every insert, whatever its token, ends in
 * onInsertComplete, which hides the dialog, shows a toast and closes the screen.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.gridy.getjar.R;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.model.CityInfo;

/**
 * Handles results for PopularcityActivity: the existence check sent with token 1, and the city
 * insert.
 */
final class PopularCityQueryHandler extends AsyncQueryHandler {
        
        final PopularcityActivity activity;
        
        public PopularCityQueryHandler(PopularcityActivity activity, ContentResolver cr) {
            super(cr);
            this.activity = activity;
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            super.onQueryComplete(token, cookie, cursor);
            switch (token) {
            case 1:
				
				if (cursor != null) {
					boolean isSavedCity = false;
					try {
						// Any row means the city is already saved, so the user gets a warning and
						// the progress dialog is closed.
						if (cursor.getCount() > 0) {
							Toast.makeText(activity, R.string.cityexists,
									Toast.LENGTH_SHORT).show();
							PopularcityActivity.dismissProgress(activity);
							isSavedCity = true;
						}
					} catch (Exception e) {
						e.printStackTrace();
						PopularcityActivity.dismissProgress(activity);
					} finally {
						// Closing in finally releases the cursor after both a normal read and a
						// failed read.
						cursor.close();
					}
					// When reading the cursor fails, isSavedCity stays false, so the insert still
					// follows if pendingAdd is set.
					if (activity.pendingAdd && !isSavedCity) {
						// The insert uses token 0 with the same cookie, so its completion arrives
						// at onInsertComplete.
						startInsert(0, cookie, MyProvider.myProviderUri, WeatherPrefs.cityValues((CityInfo) cookie));
					}
				} else {
					// A null cursor also closes the dialog, so progress never stays on screen.
					PopularcityActivity.dismissProgress(activity);
				}
                break;
            default:
                break;
            }
        }

        @Override
        protected void onInsertComplete(int token, Object cookie, Uri uri) {
            super.onInsertComplete(token, cookie, uri);
            PopularcityActivity.dismissProgress(activity);
            // The insert must be started with the CityInfo as its cookie, or this cast fails.
            CityInfo city = (CityInfo) cookie;
            Toast.makeText(activity, activity.getString(R.string.add_city_successfully, city.getCityName()), Toast.LENGTH_SHORT).show();
            // Sets result code 0 with an empty intent, then closes the activity.
            activity.setResult(0, new Intent());
            activity.finish();
        }
    }
