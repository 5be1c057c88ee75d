/*
 * Runnable started on its own thread by WeatherUpdater.fetchWeather. It wraps the city's name and
 * id in a new CityWeather and starts a fetch callback for it, so fetcher setup runs off the
 * caller's thread.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import com.evrotia.goscreenlock.theme.gridy.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.model.CityWeather;

final class WeatherFetchTask implements Runnable {

    final WeatherUpdater updater;

    final CityInfo city;

    WeatherFetchTask(WeatherUpdater updater, CityInfo city) {
        this.updater = updater;
        this.city = city;
    }

    public void run() {
        CityWeather cityWeather = new CityWeather(city.getCityName(), city.getCityId());
        WeatherFetchCallback callback = new WeatherFetchCallback(updater, cityWeather);
        callback.execute();
    }
}
