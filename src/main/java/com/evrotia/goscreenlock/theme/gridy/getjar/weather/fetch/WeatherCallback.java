/*
 * Lets a weather fetch report its progress and result; only success carries the filled city
 * weather.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.fetch;

import com.evrotia.goscreenlock.theme.gridy.getjar.weather.model.CityWeather;

/**
 * Events of one WeatherFetcher run.
 */
public interface WeatherCallback {
    void onFetchStart();

    void onFetchFail();

    void onFetchSuccess(CityWeather cityWeather);

    void onFetchEnd();
}
