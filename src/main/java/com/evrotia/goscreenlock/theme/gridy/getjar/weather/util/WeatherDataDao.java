/*
 * Stores and loads one weather record through the content resolver. saveWeatherData deletes
 * existing rows, serializes the bean's preview list, and inserts the bean's fields as one row;
 * loadWeatherData reads back the first row and rebuilds a bean. The column keys match the
 * tb_weather_info columns that WeatherDatabaseHelper creates.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public final class WeatherDataDao {
    private Context context = null;
    
    public WeatherDataDao(Context context) {
        this.context = context;
    }
    
    public final boolean saveWeatherData(WeatherDataBean data) {
        // A null bean returns false before anything is deleted.
        if (data == null) {
            return false;
        }

        boolean ret = false;
        
        // The delete, issued with no selection, runs before the insert; loadWeatherData later
        // reads only the first row returned.
        this.context.getContentResolver().delete(DatabaseContentProvider.weatherInfoDeleteUri, null, null);
        
        // Serialize the preview list into a blob
        byte[] array = null;
        // The whole list goes through ObjectOutputStream, so its elements must be Serializable; on
        // failure the error is printed, array stays null, and a null preview is stored.
        ArrayList previewList = data.getWeaterThemePreList();
        ObjectOutputStream oos = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            oos = new ObjectOutputStream(bos); 
            oos.writeObject(previewList);
            oos.flush();
            array = bos.toByteArray();;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed on every path; close failures are only printed.
            if (oos != null) {
                try {
                    oos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        ContentValues values = new ContentValues();
        values.put("city_id", data.getmCityId());
        values.put("city_name", data.getmCityName());
        values.put("weather_type", data.getmWeatherType());
        values.put("weather_curr_t", data.getmWeatherCurrT());
        values.put("weather_high_t", data.getmWeatherHighT());
        values.put("weather_low_t", data.getmWeatherLowT());
        values.put("weather_build_time", data.getmBuildTime());
        values.put("weather_pop", data.getmWeatherPop());
        values.put("weather_preview", array);

        this.context.getContentResolver().insert(DatabaseContentProvider.weatherInfoInsertUri, values);
        // True is returned whenever data is non-null; the Uri returned by insert is not checked.
        ret = true;
        
        return ret;
    }

    public final WeatherDataBean loadWeatherData() {
        WeatherDataBean ret = null;
        
        // No projection, selection or sort order is given, so the provider decides which row comes
        // first.
        Cursor cur = this.context.getContentResolver().query(DatabaseContentProvider.weatherInfoUri, null, null, null, null);
        if (cur != null) {
            // Only the first row is read; a null or empty cursor returns null.
            if (cur.moveToNext()) {
                ret = new WeatherDataBean();
                ret.setmCityId(cur.getString(cur.getColumnIndex("city_id")));
                ret.setmCityName(cur.getString(cur.getColumnIndex("city_name")));
                ret.setmWeatherType(cur.getInt(cur.getColumnIndex("weather_type")));
                ret.setmWeatherCurrT(cur.getFloat(cur.getColumnIndex("weather_curr_t")));
                ret.setmWeatherHighT(cur.getFloat(cur.getColumnIndex("weather_high_t")));
                ret.setmWeatherLowT(cur.getFloat(cur.getColumnIndex("weather_low_t")));
                ret.setmBuildTime(cur.getLong(cur.getColumnIndex("weather_build_time")));
                ret.setmWeatherPop(cur.getInt(cur.getColumnIndex("weather_pop")));
                // The preview blob is handed to the bean to turn back into its list.
                ret.setWeatherPreByByteArray(cur.getBlob(cur.getColumnIndex("weather_preview")));
            }
            cur.close();
        }
        
        
        return ret;
    }
    
}
