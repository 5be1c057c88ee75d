/*
 * Starts location requests that step through up to three levels, each with a fresh LocateCallback,
 * and runs weather fetches on new threads. Callbacks report back by posting codes to the handler,
 * and retryLocation picks the next level after a failure.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.content.Context;
import android.os.Handler;

import com.evrotia.goscreenlock.theme.gridy.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.location.CityLocator;

/**
 * Runs location lookup and weather fetching in one language. Results go to the handler given at
 * construction.
 */
public final class WeatherUpdater {

    Handler handler;

    Context context;

    String language;

    CityLocator locationFinder;

    /**
     * 定位失败后按当前定位级别切换到下一级别重新定位, 最后一级失败时通知handler
     */
    static void retryLocation(WeatherUpdater updater, int order, int level, int errorCode) {
        // Level 1 moves to level 2 with timeout 15, and level 2 moves to level 3 with timeout 50.
        // The listed error codes keep the original order, and any other code passes the current
        // level as the new order. Order 0 failing at level 1 with code 4 becomes
        // requestLocation(1, 2, 15); failing there with code 2 gives requestLocation(1, 3, 50); a
        // failure at level 3 posts 5.
        switch (level) {
        case 1:
            if (errorCode != 6 && errorCode != 7) {
                updater.requestLocation(level, 2, 15);
                break;
            }
            updater.requestLocation(order, 2, 15);
            break;
        case 2:
            if (errorCode != 2 && errorCode != 1) {
                updater.requestLocation(level, 3, 50);
                break;
            }
            updater.requestLocation(order, 3, 50);
            break;
        case 3:
            if (null != updater.handler) {
                updater.handler.sendEmptyMessage(5);
            }
            break;
        default:
            break;
        }
    }

    public WeatherUpdater(Context appContext, Handler handler, String language) {
        context = appContext;
        this.handler = handler;
        this.language = language;
        locationFinder = new CityLocator(appContext, language);
    }

    public void startLocation() {
        // Every run begins at level 1 with order 0 and timeout 15.
        int level = 1;
        int timeout = 15;
        requestLocation(0, level, timeout);
    }

    void requestLocation(int order, int level, int timeout) {
        LocateCallback callback = new LocateCallback(this, order, level);
        locationFinder.locate(order, level, timeout, callback);
    }

    public void fetchWeather(CityInfo city) {
        // Each call starts a separate thread with no check for one already running.
        Thread updateTask = new Thread(new WeatherFetchTask(this, city));
        updateTask.start();
    }

    public void stopLocation() {
        if (null != locationFinder) {
            locationFinder.cancel();
        }
    }
}
