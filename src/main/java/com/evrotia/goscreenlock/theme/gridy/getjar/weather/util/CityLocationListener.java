/*
 * Bridges location callbacks to AddCityActivity. Terminal outcomes become messages on
 * locationHandler. Level-3 errors become code 2, failures 3, and a found city becomes code 4 with
 * the CityInfo in obj. Other errors and retries call continueLocating again with the same order
 * and level. Raw fixes go straight to cityLocator.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.location.Location;
import android.os.Message;

import com.evrotia.goscreenlock.theme.gridy.getjar.weather.location.LocationCallback;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.model.CityInfo;

/**
 * Turns location callbacks into locationHandler codes, and retries requests with the order and
 * level given at construction.
 */
final class CityLocationListener implements LocationCallback {
    
    /**
     * Owner whose locationHandler and cityLocator receive every outcome.
     */
    final AddCityActivity activity;
    final int order;
    final int level;
    
    CityLocationListener(AddCityActivity addCityActivity, int order, int level) {
        activity = addCityActivity;
        this.order = order;
        this.level = level;
    }

    @Override
    public final void onLocateError(int failedLevel) {
        // Only a failed level of 3 ends locating with code 2. Any other level retries, always
        // passing 2 as the error value.
        if (failedLevel == 3) {
            activity.locationHandler.sendEmptyMessage(2);
        } else {
            AddCityActivity.continueLocating(
                    activity, order,
                    level,
                    2);
        }
    }

    @Override
    public final void onLocateFailed() {
        activity.locationHandler.sendEmptyMessage(3);
    }

    @Override
    public final void onLocated(final CityInfo city) {
        // A pooled message carries the city as obj under code 4.
        Message msg = Message.obtain();
        msg.obj = city;
        msg.what = 4;
        activity.locationHandler.sendMessage(msg);
    }

    @Override
    public final void onLocateRetry(final int errorCode) {
        // Retries with the stored order and level, passing the error value on unchanged.
        AddCityActivity.continueLocating(activity, order, level, errorCode);
    }

    @Override
    public final void onLocation(final Location loc) {
        // Raw fixes bypass the handler and update the locator directly.
        activity.cityLocator.updateLocation(loc);
    }

}
