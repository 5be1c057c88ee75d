package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.location.Location;
import android.os.Message;

import com.evrotia.goscreenlock.theme.gridy.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.location.LocationCallback;

/**
 * Location callback for WeatherUpdater. stage and attempt hold the order and level of the request
 * that created it.
 */
final class LocateCallback implements LocationCallback {

    final WeatherUpdater owner;

    final int stage;

    final int attempt;

    LocateCallback(WeatherUpdater owner, int stage, int attempt) {
        this.owner = owner;
        this.stage = stage;
        this.attempt = attempt;
    }

    @Override
    public void onLocation(Location location) {
        owner.locationFinder.updateLocation(location);
    }

    @Override
    public void onLocateError(int locateResult) {
        // Error 3 ends the chain with message 2. Every other error retries as if code 2 had been
        // reported.
        if (3 == locateResult) {
            if (null != owner.handler) {
                owner.handler.sendEmptyMessage(2);
            }
        } else {
            WeatherUpdater.retryLocation(owner, stage, attempt, 2);
        }
    }

    @Override
    public void onLocateRetry(int locateResult) {
        WeatherUpdater.retryLocation(owner, stage, attempt, locateResult);
    }

    @Override
    public void onLocateFailed() {
        if (null != owner.handler) {
            owner.handler.sendEmptyMessage(3);
        }
    }

    @Override
    public void onLocated(CityInfo nearestCity) {
        // Message 4 carries the nearest CityInfo in obj. It is dropped when the updater has no
        // handler.
        Message message = Message.obtain();
        message.obj = nearestCity;
        message.what = 4;
        if (null != owner.handler) {
            owner.handler.sendMessage(message);
        }
    }
}
