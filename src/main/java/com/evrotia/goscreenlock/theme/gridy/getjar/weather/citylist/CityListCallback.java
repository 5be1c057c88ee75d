/*
 * Lets a city search report its outcome through one method per case; only a loaded page carries
 * data.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.citylist;

import com.evrotia.goscreenlock.theme.gridy.getjar.weather.model.CityListResult;

/**
 * Outcomes of a CitySearchTask: a page loaded, no network, the weather service failed
 * (onServiceFailed), nothing to search.
 */
public interface CityListCallback {
    void onCityListLoaded(CityListResult cityListResult);

    void onCityListFailed();

    void onServiceFailed();

    void onSearchEmpty();
}
