/*
 * Drives one weather download for a city and turns its lifecycle into messages on the updater's
 * handler: 10 when fetching starts, 11 on failure, 13 with a filled WeatherDataBean on success and
 * 12 at the end. execute builds the fetcher with this object as its callback, so the onFetch
 * methods are invoked by the fetcher. Every message is dropped when the handler is null.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.os.Message;

import com.evrotia.goscreenlock.theme.gridy.getjar.weather.model.CityWeather;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.model.ForecastInfo;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.fetch.WeatherCallback;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.fetch.WeatherFetcher;

import java.util.ArrayList;

final class WeatherFetchCallback implements WeatherCallback {

    final WeatherUpdater updater;

    private final boolean forced;

    private CityWeather cityWeather;

    public WeatherFetchCallback(WeatherUpdater updater, CityWeather cityWeather) {
        this.updater = updater;
        forced = false;
        this.cityWeather = cityWeather;
    }

    public void execute() {
        // Each execute builds a fresh fetcher bound to this callback, so calling it twice starts
        // two independent downloads.
        WeatherFetcher fetcher = new WeatherFetcher(updater.context, cityWeather, this);
        fetcher.prepare();
        // The fetcher gets the updater's language before start() is called.
        fetcher.setLanguage(updater.language);
        fetcher.start();
    }

    public void onFetchStart() {
        if (null != updater.handler) {
            updater.handler.sendEmptyMessage(10);
        }
    }

    public void onFetchFail() {
        if (null != updater.handler) {
            updater.handler.sendEmptyMessage(11);
        }
    }

    /**
     * Reads the argument, which shadows the field of the same name; its current and forecasts must
     * be non-null.
     */
    public void onFetchSuccess(CityWeather cityWeather) {
        // 本地城市天气数据
        float currentTemp = cityWeather.current.getTemp();
        // 极高温度
        float highTemp = cityWeather.current.getHigh();
        // 极低温度
        float lowTemp = cityWeather.current.getLow();
        WeatherDataBean weatherData = new WeatherDataBean();
        weatherData.setmCityId(cityWeather.cityId);
        // 设置城市名称
        weatherData.setmCityName(cityWeather.cityName);
        // 设置天气类型
        weatherData.setmWeatherType(cityWeather.current.getWeatherType());
        weatherData.setmWeatherCurrT(currentTemp);
        weatherData.setmWeatherHighT(highTemp);
        weatherData.setmWeatherLowT(lowTemp);
        // This build time is now; WeatherHandler compares it to the clock to decide whether the
        // cache is older than one hour.
        weatherData.setmBuildTime(System.currentTimeMillis());
        weatherData.setmWeatherPop(cityWeather.current.getPop());// 设置降雨概率
        // 设置未来几天的天气数据
        ArrayList<WeatherDataBean> weatherThemePreList = new ArrayList<WeatherDataBean>();
        for (int i = 0; i < cityWeather.forecasts.size(); i++) {
            WeatherDataBean weatherDatabean = new WeatherDataBean();
            ForecastInfo forecastInfo = cityWeather.forecasts.get(i);
            weatherDatabean.setmCityId(cityWeather.cityId);
            weatherDatabean.setmCityName(cityWeather.cityName);
            weatherDatabean.setmWeatherType(forecastInfo.getWeatherType());
            // Forecast days carry no current temperature, so 0 is stored.
            weatherDatabean.setmWeatherCurrT(0);
            weatherDatabean.setmWeatherHighT(forecastInfo.getHigh());
            weatherDatabean.setmWeatherLowT(forecastInfo.getLow());
            weatherDatabean.setWeekDate(forecastInfo.getWeekDate());
            // 设置未来每天的时间
            long now = System.currentTimeMillis();
            // Each forecast day is stamped one more day ahead of now: i = 0 gives now + 86,400,000
            // ms, and i = 1 gives now + 172,800,000 ms.
            long currDateTime = (i + 1) * 24 * 60 * 60 * 1000 + now;
            weatherDatabean.setmBuildTime(currDateTime);
            // 设置降雨概率
            weatherDatabean.setmWeatherPop(forecastInfo.getPop());
            weatherThemePreList.add(weatherDatabean);
        }
        weatherData.setWeaterThemePreList(weatherThemePreList);

        // what 13 is the success code; the whole bean, forecasts included, travels in obj.
        Message message = Message.obtain();
        message.obj = weatherData;
        message.what = 13;
        if (null != updater.handler) {
            updater.handler.sendMessage(message);
        }
    }

    public void onFetchEnd() {
        if (null != updater.handler) {
            updater.handler.sendEmptyMessage(12);
        }
    }
}
