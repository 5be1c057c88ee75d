/*
 * Holds one day of forecast data parsed once from a JSON object; every field is fixed at
 * construction and only read afterwards through the getters.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.model;

import org.json.JSONObject;

/**
 * One day's weather, Fahrenheit. Types 1..8: sunny (1, 2), cloud, overcast, snow, fog, rain,
 * thunderstorm. The current conditions also carry temp.
 */
public class ForecastInfo {
    private final int weatherType;
    private final float temp;
    private final float high;
    private final float low;
    private final int pop;
    private final String weekDate;

    /** Reads a day as the weather service sends it. */
    public ForecastInfo(JSONObject day) {
        // Missing keys fall back instead of throwing: optInt gives 0 for type and pop, the
        // temperatures default to 0, and optString gives null for the week, so getWeekDate() can
        // return null.
        weatherType = day.optInt("type");
        // optDouble yields a double that is narrowed to float here, so digits past float precision
        // are rounded.
        temp = (float) day.optDouble("temp", 0);
        high = (float) day.optDouble("high", 0);
        low = (float) day.optDouble("low", 0);
        pop = day.optInt("pop");
        weekDate = day.optString("week", null);
    }

    public int getWeatherType() {
        return weatherType;
    }

    public float getTemp() {
        return temp;
    }

    public float getHigh() {
        return high;
    }

    public float getLow() {
        return low;
    }

    public int getPop() {
        return pop;
    }

    public String getWeekDate() {
        return weekDate;
    }
}
