/*
 * Creates the weather.db database with its tb_weather_info table, whose column names are the keys
 * WeatherDataDao writes and reads. An upgrade to a higher version drops and rebuilds the table.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class WeatherDatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Raising this runs onUpgrade on existing databases, which deletes all stored weather rows.
	 */
	private static final int DATABASE_VERSION = 3;

	public WeatherDatabaseHelper(Context context) {
		super(context, "weather.db", null, DATABASE_VERSION);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// An SQLException from the CREATE statement is printed and not rethrown.
		try {
		StringBuilder weatherInfoTableSQL = new StringBuilder();
        weatherInfoTableSQL.append("CREATE TABLE IF NOT EXISTS ");
        weatherInfoTableSQL.append("tb_weather_info");
        weatherInfoTableSQL.append("(");
        weatherInfoTableSQL.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,");
        weatherInfoTableSQL.append("city_id TEXT,");
        weatherInfoTableSQL.append("city_name TEXT,");
        weatherInfoTableSQL.append("weather_type INTEGER,");
        weatherInfoTableSQL.append("weather_curr_t FLOAT,");
        weatherInfoTableSQL.append("weather_high_t FLOAT,");
        weatherInfoTableSQL.append("weather_low_t FLOAT,");
        weatherInfoTableSQL.append("weather_build_time LONG,");
        weatherInfoTableSQL.append("weather_pop INTEGER,");
        weatherInfoTableSQL.append("weather_preview BLOB);");
        
        db.execSQL(weatherInfoTableSQL.toString());
		} catch (SQLException e) {
		    e.printStackTrace();
		}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db,
			int oldVersion, int newVersion) {
		// No data is migrated: the table is dropped and recreated empty.
		db
				.execSQL("DROP TABLE IF EXISTS tb_weather_info");
		onCreate(db);
	}
}
