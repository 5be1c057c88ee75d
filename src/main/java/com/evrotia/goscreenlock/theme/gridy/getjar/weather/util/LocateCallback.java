/*
 * Reports one location attempt made for WeatherUpdater: a located city goes to its handler as
 * message 4 with the city in obj, a final failure as 3, and a failure at level 3 as 2. Other
 * errors and retry requests go back to retryLocation with this request's order and level.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.location.Location;
import android.os.Message;

import com.evrotia.goscreenlock.theme.gridy.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.location.LocationCallback;

/**
 * Location callback for WeatherUpdater. It keeps the order and level of the request
 * that created it.
 */
final class LocateCallback implements LocationCallback {

    final WeatherUpdater owner;

    final int order;

    final int level;

    LocateCallback(WeatherUpdater owner, int order, int level) {
        this.owner = owner;
        this.order = order;
        this.level = level;
    }

    @Override
    public void onLocation(Location location) {
        // Raw fixes are handed to the locator rather than posted to the handler.
        owner.locationFinder.updateLocation(location);
    }

    @Override
    public void onLocateError(int failedLevel) {
        if (3 == failedLevel) {
            if (null != owner.handler) {
                owner.handler.sendEmptyMessage(2);
            }
        } else {
            // Any failedLevel other than 3 retries with code 2, using this callback's own level;
            // at level 2 that code keeps the original order.
            WeatherUpdater.retryLocation(owner, order, level, 2);
        }
    }

    @Override
    public void onLocateRetry(int errorCode) {
        WeatherUpdater.retryLocation(owner, order, level, errorCode);
    }

    @Override
    public void onLocateFailed() {
        if (null != owner.handler) {
            owner.handler.sendEmptyMessage(3);
        }
    }

    @Override
    public void onLocated(CityInfo nearestCity) {
        Message message = Message.obtain();
        message.obj = nearestCity;
        message.what = 4;
        if (null != owner.handler) {
            owner.handler.sendMessage(message);
        }
    }
}
