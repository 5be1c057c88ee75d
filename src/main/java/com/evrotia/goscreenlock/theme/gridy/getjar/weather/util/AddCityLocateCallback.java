/*
 * Relays location results from a locator back to AddChinaCityActivity. Successes and final
 * failures become messages on its locationHandler. Retryable errors re-enter continueLocating with
 * the order and level this callback was built with, and raw fixes are fed to the activity's
 * cityLocator.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.location.Location;
import android.os.Message;

import com.evrotia.goscreenlock.theme.gridy.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.location.LocationCallback;

/**
 * Location callback for AddChinaCityActivity. order and level are passed back to
 * continueLocating when it retries.
 */
final class AddCityLocateCallback implements LocationCallback {

    final AddChinaCityActivity activity;

    final int order;

    final int level;

    AddCityLocateCallback(AddChinaCityActivity activity, int order, int level) {
        this.activity = activity;
        this.order = order;
        this.level = level;
    }

    @Override
    public void onLocateFailed() {
        // A final failure first resets the locate button, then posts message 3, with no further
        // retry.
        AddChinaCityActivity.resetLocateButton(activity);
        activity.locationHandler.sendEmptyMessage(3);
    }

    @Override
    public void onLocateError(int failedLevel) {
        // Error 3 closes progress and stops with message 9. Other errors retry through
        // continueLocating with code 9.
        if (3 == failedLevel) {
            AddChinaCityActivity.resetLocateButton(activity);
            activity.locationHandler.sendEmptyMessage(9);
        } else {
            AddChinaCityActivity.continueLocating(activity, order, level, 9);
        }
    }

    @Override
    public void onLocateRetry(int errorCode) {
        // The locator's own error code is passed through unchanged, unlike onLocateError, which
        // passes a fixed 9 when it retries.
        AddChinaCityActivity.continueLocating(activity, order, level, errorCode);
    }

    @Override
    public void onLocated(CityInfo closestCity) {
        // Message.obtain reuses a pooled message; what 4 carries the nearest city in obj for the
        // activity's handler.
        Message message = Message.obtain();
        message.obj = closestCity;
        message.what = 4;
        activity.locationHandler.sendMessage(message);
    }

    @Override
    public void onLocation(Location location) {
        activity.cityLocator.updateLocation(location);
    }

}
