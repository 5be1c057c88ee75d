/*
 * Holds one city's weather as a Serializable bean of plain fields, with get and set pairs that
 * store values as given and check nothing. The forecast list is a raw ArrayList. It can be set
 * directly, or rebuilt from the bytes of a Java-serialized list, which replaces whatever list was
 * there before.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * One city's weather: the current conditions, and the forecast days as beans of their own.
 * Temperatures are Fahrenheit.
 */
public final class WeatherDataBean implements Serializable {
    /**
     * Kept fixed so that a serialized bean, such as one sent as a broadcast extra, reads back as
     * long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String mCityId;
    private String mCityName;
    private int mWeatherType;
    private float mWeatherCurrT;
    private float mWeatherHighT;
    private float mWeatherLowT;
    private long mBuildTime;
    private int mWeatherPop;
    private String weekDate;
    /**
     * A raw ArrayList, so nothing checks the element type; it is null until set, or after a failed
     * read.
     */
    private ArrayList weatherPreList;

    public String getmCityId() {
        return mCityId;
    }

    public void setmCityId(String cityId) {
        mCityId = cityId;
    }

    public String getmCityName() {
        return mCityName;
    }

    public void setmCityName(String cityName) {
        mCityName = cityName;
    }

    public int getmWeatherType() {
        return mWeatherType;
    }

    public void setmWeatherType(int weatherType) {
        mWeatherType = weatherType;
    }

    public float getmWeatherCurrT() {
        return mWeatherCurrT;
    }

    public void setmWeatherCurrT(float currT) {
        mWeatherCurrT = currT;
    }

    public float getmWeatherHighT() {
        return mWeatherHighT;
    }

    public void setmWeatherHighT(float highT) {
        mWeatherHighT = highT;
    }

    public float getmWeatherLowT() {
        return mWeatherLowT;
    }

    public void setmWeatherLowT(float lowT) {
        mWeatherLowT = lowT;
    }

    public long getmBuildTime() {
        return mBuildTime;
    }

    public void setmBuildTime(long buildTime) {
        mBuildTime = buildTime;
    }

    public int getmWeatherPop() {
        return mWeatherPop;
    }

    public void setmWeatherPop(int pop) {
        mWeatherPop = pop;
    }

    public void setWeekDate(String weekDate) {
        this.weekDate = weekDate;
    }

    public ArrayList getWeaterThemePreList() {
        return weatherPreList;
    }

    public void setWeaterThemePreList(ArrayList list) {
        weatherPreList = list;
    }

    /**
     * Reads back the forecast list that WeatherDataDao serialized. A null or unreadable array
     * leaves the list empty.
     */
    public void setWeatherPreByByteArray(byte[] array) {
        // Cleared first, so a null array or a failed read leaves the list null rather than keeping
        // the previous list.
        weatherPreList = null;
        if (array != null) {
            try {
                ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(array));
                weatherPreList = (ArrayList) ois.readObject();
                ois.close();
            } catch (Exception e) {
                // Any failure is printed and swallowed, including bytes that are not a serialized
                // ArrayList, which fail the cast; the caller is not told.
                e.printStackTrace();
            }
        }
    }
}
