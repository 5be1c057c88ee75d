/*
 * Reads and writes weather settings through MyProvider's content URI. Each getter queries the
 * first row and parses one column by index into columnNames. It falls back to a default on any
 * exception, such as an empty cursor, a missing column, or a null or non-numeric string. The
 * cursor is closed in finally even after an early return. Writes go through insert with only the
 * columns being saved.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.evrotia.goscreenlock.theme.gridy.getjar.weather.model.CityInfo;

public final class WeatherPrefs {

    public static int getTemperatureUnit(Context context) {
        final Cursor cursor = context.getContentResolver().query(MyProvider.myProviderUri, null,
                null, null, null);

        if (null != cursor) {
            try {
                // The moveToFirst result is ignored; an empty cursor makes getString throw, which
                // lands in the catch and returns 0.
                cursor.moveToFirst();
                return Integer.parseInt(cursor.getString(cursor
                        .getColumnIndex(MyProvider.columnNames[0])));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }

        // 0 is also returned when the query gives no cursor.
        return 0;
    }

    public static int getRefreshMode(Context context) {
        final Cursor cursor = context.getContentResolver().query(MyProvider.myProviderUri, null,
                null, null, null);

        if (null != cursor) {
            try {
                if (cursor.moveToFirst()) {
                    return Integer.parseInt(cursor.getString(cursor
                            .getColumnIndex(MyProvider.columnNames[1])));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        // Refresh mode defaults to 1 when there is no row or no parsable value.
        return 1;
    }

    public static long getLastUpdateTime(Context context) {
        final Cursor cursor = context.getContentResolver().query(MyProvider.myProviderUri, null,
                null, null, null);

        if (null != cursor) {
            try {
                cursor.moveToFirst();
                return Long.parseLong(cursor.getString(cursor
                        .getColumnIndex(MyProvider.columnNames[2])));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        // The fallback of 1 ms is far in the past, so ForceRefreshReceiver's elapsed-time check
        // exceeds 15 minutes and lets a timed refresh through.
        return 1;
    }

    public static CityInfo getSavedCity(Context context) {
        final Cursor cursor = context.getContentResolver().query(MyProvider.myProviderUri, null,
                null, null, null);

        // Reading stops at the first exception, so a failure at column 5 leaves country, state and
        // time zone unset while id and name are kept.
        CityInfo city = new CityInfo();
        if (null != cursor) {
            try {
                cursor.moveToFirst();
                city.setCityId(cursor.getString(cursor.getColumnIndex(MyProvider.columnNames[3])));
                city.setCityName(cursor.getString(cursor.getColumnIndex(MyProvider.columnNames[4])));
                city.setCountry(cursor.getString(cursor.getColumnIndex(MyProvider.columnNames[5])));
                city.setState(cursor.getString(cursor.getColumnIndex(MyProvider.columnNames[6])));
                city.setTimeZone(cursor.getString(cursor.getColumnIndex(MyProvider.columnNames[7])));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }

        // A city counts as saved only with a non-blank id; an id of spaces trims to length 0 and
        // yields null.
        if (city.getCityId() == null || city.getCityId().trim().length() <= 0) {
            return null;
        } else {
            return city;
        }
    }

    public static void saveCity(Context context, CityInfo city) {
        // Writes only the five city columns, leaving every other column out of the values.
        context.getContentResolver().insert(MyProvider.myProviderUri, cityValues(city));
    }

    /**
     * The five city columns of a saved city.
     */
    static ContentValues cityValues(CityInfo city) {
        ContentValues values = new ContentValues();
        values.put(MyProvider.columnNames[3], city.getCityId());
        values.put(MyProvider.columnNames[4], city.getCityName());
        values.put(MyProvider.columnNames[5], city.getCountry());
        values.put(MyProvider.columnNames[6], city.getState());
        values.put(MyProvider.columnNames[7], city.getTimeZone());
        return values;
    }

    public static void saveStatus(Context context, int status) {
        ContentValues values = new ContentValues();
        // The status is stored as a string and parsed back by getStatus.
        values.put(MyProvider.columnNames[8], status + "");
        context.getContentResolver().insert(MyProvider.myProviderUri, values);
    }
    
    public static int getStatus(Context context) {
        final Cursor cursor = context.getContentResolver().query(MyProvider.myProviderUri, null,
                null, null, null);

        if (null != cursor) {
            try {
                if (cursor.moveToFirst()) {
                    return Integer.parseInt(cursor.getString(cursor
                            .getColumnIndex(MyProvider.columnNames[8])));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        // 1 is returned with no cursor, no row, or an unparsable value.
        return 1;
    }
}
