/*
 * Serves and stores the cube settings as a single row. The values live in a private
 * SharedPreferences file, one entry per column, keyed by the column name plus "_key". query always
 * returns exactly one row with all 33 columns and fills unsaved entries from CubeConfig defaults.
 * insert writes only the columns present in the given values and commits them together. URI,
 * projection, selection and sort arguments are ignored, and delete and update change nothing and
 * return 0.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class MyProvider extends ContentProvider {

	public static final Uri CONTENT_URI = Uri.parse("content://com.evrotia.goscreenlock.theme.gridy.getjar.util.setting.myprovider");
	/**
	 * Index i * 3 + k holds rate k of cube i (indexes 0..23), 24..31 hold the eight positions, and
	 * 32 holds the style index.
	 */
	public static final String[] COLUMNS = new String[] { "f_cubeColorRate_0",
			"f_cubeColorRate_1", "f_cubeColorRate_2", "f_cubeColorRate_3",
			"f_cubeColorRate_4", "f_cubeColorRate_5", "f_cubeColorRate_6",
			"f_cubeColorRate_7", "f_cubeColorRate_8", "f_cubeColorRate_9",
			"f_cubeColorRate_10", "f_cubeColorRate_11", "f_cubeColorRate_12",
			"f_cubeColorRate_13", "f_cubeColorRate_14", "f_cubeColorRate_15",
			"f_cubeColorRate_16", "f_cubeColorRate_17", "f_cubeColorRate_18",
			"f_cubeColorRate_19", "f_cubeColorRate_20", "f_cubeColorRate_21",
			"f_cubeColorRate_22", "f_cubeColorRate_23",
			"f_cubeColorPosition_0", "f_cubeColorPosition_1",
			"f_cubeColorPosition_2", "f_cubeColorPosition_3",
			"f_cubeColorPosition_4", "f_cubeColorPosition_5",
			"f_cubeColorPosition_6", "f_cubeColorPosition_7",
			"f_cubeBackgroundIndex" };
	private SharedPreferences prefs;
	private final String prefsName = "com.evrotia.goscreenlock.theme.gridy.getjar.themedate";

	@Override
	public boolean onCreate() {
		prefs = getContext().getApplicationContext().getSharedPreferences(
				prefsName, Context.MODE_PRIVATE);
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		prefs = getContext().getApplicationContext().getSharedPreferences(
				prefsName, Context.MODE_PRIVATE);
		// 8 + 24 + 1 = 33 entries, matching COLUMNS.
		Object[] obj = new Object[CubeConfig.cubeColorPositions.length + 24 + 1];

		for (int i = 0; i < 8; i++) {
			// Unsaved rates default to the first style of cubeColorLevels; for example, cube 0
			// gets -3, 0.8 and -3.
			obj[i * 3 + 0] = prefs.getFloat(COLUMNS[i * 3 + 0] + "_key",
					CubeConfig.cubeColorLevels[0][i][0]);
			obj[i * 3 + 1] = prefs.getFloat(COLUMNS[i * 3 + 1] + "_key",
					CubeConfig.cubeColorLevels[0][i][1]);
			obj[i * 3 + 2] = prefs.getFloat(COLUMNS[i * 3 + 2] + "_key",
					CubeConfig.cubeColorLevels[0][i][2]);
		}
		for (int i = 0; i < CubeConfig.cubeColorPositions.length; i++) {
			// Unsaved positions default to cubeOrder; for example, position 4 defaults to 8.
			obj[i + 24] = prefs.getInt(COLUMNS[i + 24] + "_key",
					CubeConfig.cubeOrder[i]);
		}

		obj[32] = prefs.getInt(COLUMNS[32] + "_key", 0);
		// The row holds boxed Float and Integer values, which CubeConfig.loadCubeSettings reads
		// back with getString and parses.
		MatrixCursor cursor = new MatrixCursor(COLUMNS);
		cursor.addRow(obj);

		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SharedPreferences.Editor editor = getContext().getApplicationContext()
				.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
		for (int i = 0; i < 8; i++) {
			int index = i * 3 + 0;
			// Columns absent from values keep their stored entry. The cast requires a Float, so a
			// Double or String under a rate column throws ClassCastException.
			if (values.get(COLUMNS[index]) != null) {
				editor.putFloat(COLUMNS[index] + "_key", (Float) values
						.get(COLUMNS[index]));
			}
			index = i * 3 + 1;
			if (values.get(COLUMNS[index]) != null) {
				editor.putFloat(COLUMNS[index] + "_key", (Float) values
						.get(COLUMNS[index]));
			}
			index = i * 3 + 2;
			if (values.get(COLUMNS[index]) != null) {
				editor.putFloat(COLUMNS[index] + "_key", (Float) values
						.get(COLUMNS[index]));
			}
		}
		for (int i = 0; i < CubeConfig.cubeColorPositions.length; i++) {
			if (values.get(COLUMNS[i + 24]) != null) {
				// Positions and the style index must be boxed as Integer for these casts to
				// succeed.
				editor.putInt(COLUMNS[i + 24] + "_key", (Integer) values
						.get(COLUMNS[i + 24]));
			}
		}

		int index = 32;
		if (values.get(COLUMNS[index]) != null) {
			editor.putInt(COLUMNS[index] + "_key", (Integer) values
					.get(COLUMNS[index]));
		}

		// commit blocks until the write finishes and returns whether it succeeded; that result is
		// not checked.
		editor.commit();
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

}
