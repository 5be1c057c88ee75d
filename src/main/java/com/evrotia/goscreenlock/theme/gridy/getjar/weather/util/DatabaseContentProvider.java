/*
 * Exposes the SQLite table tb_weather_info to other components through content URIs: the base path
 * is read with query, the path ending in /0 takes inserts and the path ending in /1 takes deletes.
 * onCreate opens one database handle from WeatherDatabaseHelper and keeps it in a field that every
 * operation shares. If opening failed, the handle stays null and each operation returns its empty
 * result: a null cursor, a null URI or 0 rows.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class DatabaseContentProvider extends ContentProvider{

    public static final Uri weatherInfoUri = Uri.parse("content://com.evrotia.goscreenlock.theme.gridy.getjar.weather.util.provider/tb_weather_info");
    public static final Uri weatherInfoInsertUri = Uri.parse("content://com.evrotia.goscreenlock.theme.gridy.getjar.weather.util.provider/tb_weather_info/0");
    public static final Uri weatherInfoDeleteUri = Uri.parse("content://com.evrotia.goscreenlock.theme.gridy.getjar.weather.util.provider/tb_weather_info/1");
    
    /**
     * Codes 100, 101 and 102 map the three URIs to query, insert and delete; any other URI gives
     * NO_MATCH and falls to each switch's default.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        uriMatcher.addURI("com.evrotia.goscreenlock.theme.gridy.getjar.weather.util.provider", "tb_weather_info", 100);
        uriMatcher.addURI("com.evrotia.goscreenlock.theme.gridy.getjar.weather.util.provider", "tb_weather_info/0", 101);
        uriMatcher.addURI("com.evrotia.goscreenlock.theme.gridy.getjar.weather.util.provider", "tb_weather_info/1", 102);
    }

    private WeatherDatabaseHelper dbHelper = null;
    private SQLiteDatabase database = null;
    
    @Override
    public boolean onCreate() {
        dbHelper = new WeatherDatabaseHelper(getContext());
        try {
            // A failure here is only logged and onCreate still returns true, so the provider
            // starts with a null handle that later calls check.
            database = dbHelper.getReadableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        switch (uriMatcher.match(uri)) {
        case 100:
            // Only the base path can be queried; the /0 and /1 paths return a null cursor.
            if (database != null) {
                cursor = database.query("tb_weather_info", projection, selection,
                        selectionArgs, null, null, sortOrder);
            }
            break;

        default:
            break;
        }
        
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) { 
        if (uri == null || values == null) {
            return null;
        }
        
        // A matching insert returns the caller's URI, not one naming the new row; an unmatched URI
        // is returned unchanged without writing.
        switch (uriMatcher.match(uri)) {
        case 101:
            if (database == null) {
                uri = null;
            } else {
                database.insert("tb_weather_info", null, values);
            }
            break;
        default:
            break;
        }
        
        return uri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {        
        switch (uriMatcher.match(uri)) {
        case 102:
            // The count of removed rows goes straight to the caller; with a null handle control
            // falls through to the default and yields 0.
            if (database != null) {
                return database.delete("tb_weather_info", selection,
                        selectionArgs);
            }
        default:
            break;
        }
        
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        
        return 0;
    }

}
