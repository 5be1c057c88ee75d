/*
 * Positive-button listener for the located-city dialog that CityMessageHandler shows. It passes
 * the held CityInfo to AddCityActivity.selectCity.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.content.DialogInterface;

import com.evrotia.goscreenlock.theme.gridy.getjar.weather.model.CityInfo;

final class GpsAddCityClickListener implements DialogInterface.OnClickListener {
    
    final CityInfo city;
    
    final CityMessageHandler handler;
    
    final AddCityActivity activity;
    
    GpsAddCityClickListener(CityMessageHandler handler, CityInfo city, AddCityActivity activity) {
        this.handler = handler;
        this.city = city;
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // A null city makes the click do nothing.
        if (city != null) {
            AddCityActivity.selectCity(activity, city);
        }

    }

}
