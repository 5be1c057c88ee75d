package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import com.evrotia.goscreenlock.theme.gridy.getjar.weather.model.CityInfo;

/**
 * Pairs a city with an index. Both fields are public and set by whoever builds the result.
 */
final class CityTaskResult {

    public CityInfo city;

    public int index;

}
