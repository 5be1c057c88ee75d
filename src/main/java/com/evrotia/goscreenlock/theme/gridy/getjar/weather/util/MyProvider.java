/*
 * Stores a fixed set of theme settings in a private SharedPreferences file and serves them back as
 * a one-row cursor. insert writes whichever of columnNames appear in the given values, and query
 * reads the same names plus the _key suffix, so both must build keys the same way. URI, projection
 * and selection arguments are ignored throughout.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class MyProvider extends ContentProvider {

	public static final Uri myProviderUri = Uri.parse("content://com.evrotia.goscreenlock.theme.gridy.getjar.util.myprovider");
	/**
	 * query builds its row in this same order, and MatrixCursor pairs values with these names by
	 * position.
	 */
	public static final String[] columnNames = {
		"f_tscale",
		"f_location",
		"f_location_lasttime",
		"f_cityId",
		"f_cityName",
		"f_countryName",
		"f_stateName",
		"f_timeZone",
		"f_isManToAuto",
	};
	private final String prefsName = "com.evrotia.goscreenlock.theme.gridy.getjar.themedate";
	
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Context context = getContext().getApplicationContext();
		SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		for(String column: columnNames) {
			// Columns absent from values are skipped, so an insert changes only the settings it
			// names and keeps the rest as stored.
			if(values.get(column)!=null)
			editor.putString(column+"_key", (String)values.get(column));
		}
		editor.commit();
		return null;
	}

	@Override
	public boolean onCreate() {
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Context context = getContext().getApplicationContext();
		SharedPreferences sp = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		MatrixCursor cursor;
		
		// Keys never written fall back to defaults: "0" or "1" for the first three and the last,
		// null for the location details.
		String[] row = {
			sp.getString("f_tscale_key", "0"),
			sp.getString("f_location_key", "1"),
			sp.getString("f_location_lasttime_key", "0"),
			sp.getString("f_cityId_key", null),
			sp.getString("f_cityName_key", null),
			sp.getString("f_countryName_key", null),
			sp.getString("f_stateName_key", null),
			sp.getString("f_timeZone_key", null),
			sp.getString("f_isManToAuto_key", "0"),
		};
		
		cursor = new MatrixCursor(columnNames);
		cursor.addRow(row);
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}
}
