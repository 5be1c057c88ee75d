/*
 * Central message loop of the weather service. 512 starts location and stores the time through
 * MyProvider, and 256 fetches for the current city. 4 delivers a located city and decides whether
 * to fetch, and 13 caches fetched weather, notifies the listener and arranges an hourly
 * PeriodicRefreshTask. Other codes report failure. pendingRequests is lowered once per message
 * except 256 and 512.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;

import com.evrotia.goscreenlock.theme.gridy.getjar.weather.model.CityInfo;

import java.util.Timer;

final class WeatherHandler extends Handler {

    final WeatherService service;

    WeatherHandler(WeatherService service) {
        this.service = service;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (512 == msg.what) {
            if (service.updater != null) {
                service.updater.startLocation();
                // 记录本次更新时间
                long currentTimeMillis = System.currentTimeMillis();
                ContentValues values = new ContentValues();
                // Stored as a string in column 2, which WeatherPrefs.getLastUpdateTime parses back
                // as a long for the 15-minute check in ForceRefreshReceiver.
                values.put(MyProvider.columnNames[2], "" + currentTimeMillis);
                service.getContentResolver().insert(MyProvider.myProviderUri, values);
            }
        } else if (256 == msg.what) {
            if (service.updater != null && service.currentCity != null) {
                service.updater.fetchWeather(service.currentCity);
            }
        } else {
            switch (msg.what) {
            case 4:
                // Raised here and lowered after the switch, so a located city leaves the count
                // unchanged and the request stays pending until weather arrives or fails.
                if (service.pendingRequests > 0) {
                    service.pendingRequests++;
                }
                service.currentCity = (CityInfo) msg.obj;
                // Fetches when there is no cache, the cache is over 3,600,000 ms (one hour) old,
                // the city id differs ignoring case, or a refresh was forced; a cache built 61
                // minutes ago triggers a fetch even for the same city.
                if (null != service.currentCity && (service.cachedWeather == null
                        || System.currentTimeMillis() - service.cachedWeather.getmBuildTime() > 3600000
                        || !service.currentCity.getCityId().equalsIgnoreCase(
                                service.cachedWeather.getmCityId()) || service.forceRefresh)) {
                    // The flag is cleared before the fetch starts, so one forced refresh leads to
                    // one fetch.
                    service.forceRefresh = false;
                    if (service.cachedWeather == null) {
                        service.cachedWeather = new WeatherDataBean();
                    }
                    // 缓存中的天气信息的城市id设置为当前城市的id
                    service.cachedWeather.setmCityId(service.currentCity.getCityId());
                    // 缓存中的天气信息的城市名称设置为当前的城市名称
                    service.cachedWeather.setmCityName(service.currentCity.getCityName());
                    service.updater.fetchWeather(service.currentCity);
                } else {
                    // Without a fetch, a pending update is cleared only in timed mode with a cache
                    // no more than an hour old.
                    if (service.pendingUpdate && service.cachedWeather != null) {
                        if (service.timedRefresh
                                && System.currentTimeMillis()
                                        - (service.cachedWeather.getmBuildTime()) <= 3600000) {
                            service.pendingUpdate = false;
                        }
                    }
                }
                break;
            case 13:
                // Status 0 is saved through WeatherPrefs, whose getStatus falls back to 1 when
                // nothing is readable.
                service.forceRefresh = false;
                WeatherPrefs.saveStatus(service, 0);
                WeatherDataBean currentWeather = (WeatherDataBean) msg.obj;
                if (service.cachedWeather == null) {
                    service.cachedWeather = new WeatherDataBean();
                    // 缓存中的天气信息的城市id设置为当前城市的id
                    service.cachedWeather.setmCityId(currentWeather.getmCityId());
                    // 缓存中的天气信息的城市名称设置为当前的城市名称
                    service.cachedWeather.setmCityName(currentWeather.getmCityName());
                }
                // Fields are copied into the existing cache object, so the same object handed to
                // the listener and notifyResult holds the new values.
                service.cachedWeather.setmCityId(currentWeather.getmCityId());
                service.cachedWeather.setmCityName(currentWeather.getmCityName());
                service.cachedWeather.setmWeatherType(currentWeather.getmWeatherType());
                service.cachedWeather.setmWeatherCurrT(currentWeather.getmWeatherCurrT());
                service.cachedWeather.setmWeatherHighT(currentWeather.getmWeatherHighT());
                service.cachedWeather.setmWeatherLowT(currentWeather.getmWeatherLowT());
                service.cachedWeather.setmBuildTime(currentWeather.getmBuildTime());
                service.cachedWeather.setmWeatherPop(currentWeather.getmWeatherPop());
                service.cachedWeather.setWeaterThemePreList(currentWeather
                        .getWeaterThemePreList());

                service.listener.onWeatherChanged(service.cachedWeather);
                WeatherService.notifyResult(service, true, msg.what + "", service.cachedWeather);
                if (!service.timerScheduled) {
                    try {
                        // If either the timer or the task is still null, cancel throws, the catch
                        // logs it, and no hourly timer is scheduled.
                        service.refreshTimer.cancel();
                        service.refreshTask.cancel();
                        service.refreshTimer = null;
                        service.refreshTask = null;
                        service.refreshTimer = new Timer();
                        service.refreshTask = new PeriodicRefreshTask(this);
                        // 每小时刷新一次(单位毫秒)
                        service.refreshTimer.schedule(service.refreshTask, 60 * 60 * 1000,
                                60 * 60 * 1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                if (service.pendingRequests > 0) {
                    // Failures are reported only while a request is pending; with the count at
                    // zero any other code is ignored.
                    WeatherService.notifyResult(service, false, msg.what + "", null);
                }
                break;
            }
            if (service.pendingRequests > 0) {
                // The count is lowered only while positive; 256 and 512 skip this step because
                // they sit outside the switch.
                service.pendingRequests--;
            }
        }
    }
}
