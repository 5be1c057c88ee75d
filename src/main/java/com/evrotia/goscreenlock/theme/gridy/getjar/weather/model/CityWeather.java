/*
 * Holds one city's name and id, fixed at construction, and the weather fetched for it. current
 * stays null until a fetch sets it.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.model;

import java.util.ArrayList;

/**
 * What WeatherFetcher fills for one city: the current conditions and the forecast days.
 */
public class CityWeather {
    public final String cityName;
    public final String cityId;
    public ForecastInfo current;
    public final ArrayList<ForecastInfo> forecasts = new ArrayList<ForecastInfo>();

    public CityWeather(String name, String id) {
        cityName = name;
        cityId = id;
    }
}
