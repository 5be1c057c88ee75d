/*
 * Runs one location attempt at a time. locate() cancels any attempt still running, starts a
 * cell-based provider and arms a timeout on the handler. A position that is found goes to
 * updateLocation(), which asks the weather service for the nearest city on a new thread and posts
 * the outcome back to the handler. The callback field marks the current attempt, and results meant
 * for any other callback are dropped.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.location;

import android.content.Context;
import android.location.Location;
import android.os.Handler;

import com.evrotia.goscreenlock.theme.gridy.getjar.weather.fetch.WeatherFetcher;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.location.celllocation.CellLocator;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.setting.LocationSettings;

/**
 * Finds the city the device is in: each attempt runs a location provider with a timeout, and the
 * position it finds is named by the weather service.
 */
public final class CityLocator {
    private final Context context;
    private final String language;
    /**
     * The handler is bound to the looper of the thread that builds the CityLocator, so timeouts
     * and results run on that thread.
     */
    private final Handler handler = new Handler();
    private BaseLocationProvider provider;
    private LocationCallback callback;
    private int level;
    private final Runnable timeout = new Runnable() {
        public void run() {
            // Cancelling first removes the timeout and cancels the provider before the error is
            // reported.
            cancel();
            callback.onLocateError(level);
        }
    };

    public CityLocator(Context context, String language) {
        this.context = context;
        this.language = language;
    }

    /**
     * Starts an attempt at the given level; after timeoutSeconds without a position the callback
     * gets onLocateError(level).
     */
    public void locate(int order, int level, int timeoutSeconds, LocationCallback callback) {
        cancel();
        this.level = level;
        this.callback = callback;
        provider = new CellLocator(context, this);
        // The timeout is armed before the provider starts, so a provider that finishes at once can
        // still remove it through onLocateFinished(). For example, 20 seconds becomes 20000 ms.
        handler.postDelayed(timeout, timeoutSeconds * 1000L);
        provider.startLocation(level, callback);
    }

    /** The running attempt has ended: its timeout no longer applies. */
    public void onLocateFinished() {
        handler.removeCallbacks(timeout);
    }

    /**
     * Names the city nearest the position through the weather service, off the main thread, and
     * reports the outcome on the main thread.
     */
    public void updateLocation(final Location location) {
        // The callback is captured now and compared again on delivery. After stop(), or after a
        // locate() with another callback, the result is dropped.
        final LocationCallback target = callback;
        new Thread() {
            public void run() {
                CityInfo city = null;
                try {
                    city = new CityInfo(WeatherFetcher.ask(LocationSettings.getServer(context), "/nearest",
                            "lat", "" + location.getLatitude(), "lon", "" + location.getLongitude(), "lang", language));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final CityInfo found = city;
                handler.post(new Runnable() {
                    public void run() {
                        if (target != null && target == callback) {
                            if (found != null) {
                                target.onLocated(found);
                            } else {
                                // A failed request and a JSON answer without an id or name both
                                // end here, as a null city.
                                target.onLocateFailed();
                            }
                        }
                    }
                });
            }
        }.start();
    }

    public void cancel() {
        onLocateFinished();
        if (provider != null) {
            provider.cancel();
        }
    }

    /** Cancels the attempt and drops any result still on its way. */
    public void stop() {
        cancel();
        callback = null;
    }
}
