package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import com.evrotia.goscreenlock.theme.gridy.getjar.weather.model.CityInfo;

/**
 * Pairs a city with its source: 1 for a local pick, 2 for an online result. Both fields are
 * public and set by whoever builds the result.
 */
final class CityTaskResult {

    public CityInfo city;

    public int source;

}
