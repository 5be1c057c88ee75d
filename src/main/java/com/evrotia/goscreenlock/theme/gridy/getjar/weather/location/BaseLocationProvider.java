/*
 * Base for the location methods. Each one keeps the context and the CityLocator that runs it, and
 * can be started at a level and cancelled.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.location;

import android.content.Context;

/**
 * One way to get a position, run by CityLocator for one attempt.
 */
public abstract class BaseLocationProvider {
    protected final Context context;
    protected final CityLocator locator;

    public BaseLocationProvider(Context context, CityLocator locator) {
        this.context = context;
        this.locator = locator;
    }

    /**
     * CityLocator calls this on every cancel, timeout and new locate.
     */
    public abstract void cancel();

    /**
     * Returns false when the attempt could not start; the callback has been told why.
     */
    public abstract boolean startLocation(int level, LocationCallback callback);
}
