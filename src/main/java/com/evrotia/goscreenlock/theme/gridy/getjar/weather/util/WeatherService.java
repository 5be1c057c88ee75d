/*
 * Android service that keeps the lock screen's weather current. onCreate wires a WeatherHandler
 * and a WeatherUpdater, loads the cached weather through WeatherDataDao, registers a
 * forced-refresh receiver and starts an hourly Timer, then posts the first request to the handler.
 * Results go out as broadcasts through notifyResult. The listener saves each result through
 * WeatherDataDao, so the cache loaded at the next onCreate is the last fetched weather. onDestroy
 * undoes each setup step.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.evrotia.goscreenlock.theme.gridy.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.setting.LocationSettings;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Keeps the lock screen's weather: it locates the city (f_location 1) or takes the saved one,
 * fetches its weather, refreshes it every hour and on request, and broadcasts each result.
 */
public final class WeatherService extends Service {

    /** Runs on every fetched weather. */
    interface WeatherListener {
        void onWeatherChanged(WeatherDataBean weather);
    }

    WeatherHandler handler;
    WeatherUpdater updater;
    CityInfo currentCity;
    WeatherDataBean cachedWeather;
    boolean forceRefresh;
    boolean timedRefresh;
    boolean pendingUpdate;
    boolean timerScheduled;
    int pendingRequests;
    Timer refreshTimer;
    TimerTask refreshTask;
    WeatherListener listener;
    private ForceRefreshReceiver refreshReceiver;

    /**
     * Broadcasts a result to the lock screen: issucced, msg (the handler's code) and content.
     */
    static void notifyResult(Context service, boolean ok, String msg, WeatherDataBean weather) {
        // Every result goes out on this one action, with the success flag, the handler's message
        // code and the bean as extras; the bean travels as a Serializable.
        Intent intent = new Intent("com.evrotia.goscreenlock.theme.gridy.getjar.weatherdfilter");
        intent.putExtra("issucced", ok);
        intent.putExtra("msg", msg);
        intent.putExtra("content", weather);
        service.sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns no binder, so the service is used by starting it, not by binding to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new WeatherHandler(this);
        updater = new WeatherUpdater(getApplicationContext(), handler, LocationSettings.getLanguage(this));
        cachedWeather = new WeatherDataDao(this).loadWeatherData();
        listener = new WeatherListener() {
            public void onWeatherChanged(WeatherDataBean weather) {
                new WeatherDataDao(WeatherService.this).saveWeatherData(weather);
            }
        };
        refreshReceiver = new ForceRefreshReceiver(this);
        registerReceiver(refreshReceiver, new IntentFilter("com.evrotia.goscreenlock.theme.gridy.getjar.weatherreflush"));
        refreshTimer = new Timer();
        refreshTask = new RefreshTask(this);
        // The first run comes one hour after creation, then one every hour: 60 * 60 * 1000 =
        // 3,600,000 ms.
        refreshTimer.schedule(refreshTask, 60 * 60 * 1000, 60 * 60 * 1000);

        // The first update: locate the city, or take the saved one.
        timedRefresh = WeatherPrefs.getRefreshMode(this) == 1;
        pendingRequests++;
        if (timedRefresh) {
            handler.sendEmptyMessage(512);
        } else {
            // Message 4 carries the saved city as its obj; refresh mode 1 posts the empty message
            // 512 instead.
            handler.obtainMessage(4, WeatherPrefs.getSavedCity(this)).sendToTarget();
        }
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(refreshReceiver);
        // Cancelling the Timer drops the hourly task so it cannot fire after destruction;
        // removeCallbacksAndMessages(null) then clears every message still queued on the handler.
        refreshTimer.cancel();
        updater.stopLocation();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
