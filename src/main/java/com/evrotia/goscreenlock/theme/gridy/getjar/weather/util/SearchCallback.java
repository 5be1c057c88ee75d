package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.os.Message;

import com.evrotia.goscreenlock.theme.gridy.getjar.weather.model.CityListResult;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.citylist.CityListCallback;

/**
 * Turns search outcomes into cityHandler message codes: results 2, no results 3, failed 4, service error 1, empty
 * 3.
 */
final class SearchCallback implements CityListCallback {
    
    final AddCityActivity activity;

    SearchCallback(final AddCityActivity addCityActivity) {
        activity = addCityActivity;
    }

    public final void onCityListLoaded(final CityListResult result) {
        // An empty result list is reported like onSearchEmpty(), as code 3, so code 2 always carries at least
        // one city.
        if (!result.getCities().isEmpty()) {
            Message message = new Message();
            message.what = 2;
            message.obj = result;
            activity.cityHandler.sendMessage(message);
        } else {
            activity.cityHandler.sendEmptyMessage(3);
        }
    }

    public final void onCityListFailed() {
        activity.cityHandler.sendEmptyMessage(4);
    }

    public final void onServiceFailed() {
        activity.cityHandler.sendEmptyMessage(1);
    }

    public final void onSearchEmpty() {
        activity.cityHandler.sendEmptyMessage(3);
    }

}
