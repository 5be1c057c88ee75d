/*
 * Runs BrowseCityActivity's add-city steps off the main thread. A query with token 1 checks
 * whether the city is already saved; if it is not and the activity's checkDuplicate flag is set,
 * an insert starts, and its completion toasts success and finishes the activity. The CityInfo
 * travels as the cookie through both steps.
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

final class CityQueryHandler extends AsyncQueryHandler {
	final BrowseCityActivity activity;

	public CityQueryHandler(BrowseCityActivity activity,
			ContentResolver cr) {
		super(cr);
		this.activity = activity;
	}

	@Override
	protected final void onInsertComplete(int token, Object cookie,
			Uri uri) {
		super.onInsertComplete(token, cookie, uri);
		BrowseCityActivity.hideProgress(activity);
		// The cookie must be the CityInfo passed along from the query; its name fills the success
		// message.
		CityInfo city = (CityInfo) cookie;
		Toast.makeText(
				activity,
				activity.getString(R.string.add_city_successfully,
						new Object[] { city.getCityName() }), Toast.LENGTH_SHORT).show();
		activity.setResult(0, new Intent());
		activity.finish();
		return;
	}

	@Override
	protected final void onQueryComplete(int token, Object cookie,
			Cursor cursor) {
		super.onQueryComplete(token, cookie, cursor);
		switch (token) {
		default:
			return;
		case 1:
			boolean isSavedCity = false;
			if (cursor != null) {
				try {
					int count = cursor.getCount();
					isSavedCity = false;
					// Any matching row means the city is saved already, so the user is told and no
					// insert follows.
					if (count > 0) {
						Toast.makeText(activity,
								R.string.cityexists, Toast.LENGTH_SHORT)
								.show();
						BrowseCityActivity.hideProgress(activity);
						isSavedCity = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
					BrowseCityActivity.hideProgress(activity);
					return;
				} finally {
					// The cursor is closed on every path, including the early return from the
					// catch.
					cursor.close();
				}
				if ((activity.checkDuplicate) && (!isSavedCity))
					startInsert(0, cookie, MyProvider.myProviderUri, WeatherPrefs.cityValues((CityInfo) cookie));
			} else {
				BrowseCityActivity.hideProgress(activity);
				return;
			}

		}
	}
}
