package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.os.Message;

import com.evrotia.goscreenlock.theme.gridy.getjar.weather.model.CityListResult;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.citylist.CityListCallback;

/**
 * 
 * 城市列表处理类
 */
final class CityListHandler implements CityListCallback {

    final AddChinaCityActivity activity;

    CityListHandler(AddChinaCityActivity activity) {
        this.activity = activity;
    }

    /**
     * Maps events to cityHandler codes: 1 service failed, 2 loaded with the result in obj, 3 empty,
     * 4 no network. An empty list reports 3, the same as onSearchEmpty. getCities() must not be null.
     */
    @Override
    public void onCityListLoaded(CityListResult cityListResult) {
        if (!cityListResult.getCities().isEmpty()) {
            Message message = new Message();
            message.what = 2;
            message.obj = cityListResult;
            activity.cityHandler.sendMessage(message);
        } else {
            activity.cityHandler.sendEmptyMessage(3);
        }
    }

    @Override
    public void onCityListFailed() {
        activity.cityHandler.sendEmptyMessage(4);
    }

    @Override
    public void onServiceFailed() {
        activity.cityHandler.sendEmptyMessage(1);
    }

    @Override
    public void onSearchEmpty() {
        activity.cityHandler.sendEmptyMessage(3);
    }

}
