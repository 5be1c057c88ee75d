/*
 * Positive-button listener for the located-city dialog that ChinaCityMessageHandler shows on
 * AddChinaCityActivity. When a city is held, onClick wraps it in a CityTaskResult with source 2
 * and passes it to AddChinaCityActivity.onCitySelected.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.content.DialogInterface;

import com.evrotia.goscreenlock.theme.gridy.getjar.weather.model.CityInfo;

final class AddGpsCityClickListener implements DialogInterface.OnClickListener {
    
    final CityInfo city;
    
    final ChinaCityMessageHandler handler;
    
    final AddChinaCityActivity activity;
    
    AddGpsCityClickListener(ChinaCityMessageHandler handler, CityInfo city,
            AddChinaCityActivity activity) {
        this.handler = handler;
        this.city = city;
        this.activity = activity;
    }

    public final void onClick(final DialogInterface dialog, final int which) {
        // A null city makes the click do nothing; no result is built or passed on.
        if (city != null) {
            CityTaskResult taskResult = new CityTaskResult();
            taskResult.city = city;
            taskResult.source = 2;
            AddChinaCityActivity.onCitySelected(activity ,taskResult);
        }
    }
}
