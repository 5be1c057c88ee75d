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
 * Receives async query and insert results for BrowseCityActivity and hides its progress indicator
 * on success and on failure.
 */
final class CityQueryHandler extends AsyncQueryHandler {
	final BrowseCityActivity activity;

	public CityQueryHandler(BrowseCityActivity paramBrowseCityActivity,
			ContentResolver paramContentResolver) {
		super(paramContentResolver);
		activity = paramBrowseCityActivity;
	}

	@Override
	protected final void onInsertComplete(int paramInt, Object paramObject,
			Uri paramUri) {
		super.onInsertComplete(paramInt, paramObject, paramUri);
		BrowseCityActivity.hideProgress(activity);
		// The insert cookie must be a CityInfo; any other object throws ClassCastException here.
		CityInfo localCityInfo = (CityInfo) paramObject;
		Toast.makeText(
				activity,
				activity.getString(R.string.add_city_successfully,
						new Object[] { localCityInfo.getCityName() }), 0).show();
		// The activity closes as soon as the add is reported.
		activity.setResult(0, new Intent());
		activity.finish();
		return;
	}

	@Override
	protected final void onQueryComplete(int paramInt, Object paramObject,
			Cursor paramCursor) {
		super.onQueryComplete(paramInt, paramObject, paramCursor);
		switch (paramInt) {
		default:
			return;
		// Token 1: a non-empty cursor means the city already exists. The finally block closes the
		// cursor on every path, including after an exception.
		case 1:
			boolean bool = false;
			if (paramCursor != null) {
				try {
					int i = paramCursor.getCount();
					bool = false;
					if (i > 0) {
						Toast.makeText(activity,
								R.string.cityexists, 0)
								.show();
						BrowseCityActivity.hideProgress(activity);
						bool = true;
					}
				} catch (Exception localException) {
					localException.printStackTrace();
					BrowseCityActivity.hideProgress(activity);
					return;
				} finally {
					paramCursor.close();
				}
				if ((activity.checkDuplicate) && (!bool))
					startInsert(0, paramObject, MyProvider.myProviderUri, WeatherPrefs.cityValues((CityInfo) paramObject));
			} else {
				// A null cursor only hides progress.
				BrowseCityActivity.hideProgress(activity);
				return;
			}

		}
	}
}
