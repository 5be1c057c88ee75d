/*
 * Receives the events of one location attempt. CityLocator delivers the timeout error and the city
 * result on its handler's thread.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.location;

import android.location.Location;

import com.evrotia.goscreenlock.theme.gridy.getjar.weather.model.CityInfo;

/**
 * Results of one CityLocator attempt. onLocateError gets the level that timed out (3 ends the
 * chain), onLocateRetry a provider's failure code (7 no network, 5 no cell location), and
 * onLocateFailed the weather service's failure to name the city.
 */
public interface LocationCallback {
    void onLocation(Location location);

    void onLocated(CityInfo city);

    void onLocateError(int level);

    void onLocateRetry(int errorCode);

    void onLocateFailed();
}
