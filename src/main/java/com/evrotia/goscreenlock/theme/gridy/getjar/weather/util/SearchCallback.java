package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.os.Message;

import com.evrotia.goscreenlock.theme.gridy.getjar.weather.model.CityListResult;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.search.CityListCallback;

/**
 * Turns search outcomes into cityHandler message codes: results 2, no results 3, a() 4, b() 1, c()
 * 3.
 */
final class SearchCallback implements CityListCallback {
    
    final AddCityActivity activity;

    SearchCallback(final AddCityActivity paramAddCityActivity) {
        activity = paramAddCityActivity;
    }

    public final void a(final CityListResult paramCityListResult) {
        // An empty result list is reported like c(), as code 3, so code 2 always carries at least
        // one city.
        if (!paramCityListResult.b().isEmpty()) {
            Message localMessage = new Message();
            localMessage.what = 2;
            localMessage.obj = paramCityListResult;
            activity.cityHandler.sendMessage(localMessage);
        } else {
            activity.cityHandler.sendEmptyMessage(3);
        }
    }

    public final void a() {
        activity.cityHandler.sendEmptyMessage(4);
    }

    public final void b() {
        activity.cityHandler.sendEmptyMessage(1);
    }

    public final void c() {
        activity.cityHandler.sendEmptyMessage(3);
    }

}
