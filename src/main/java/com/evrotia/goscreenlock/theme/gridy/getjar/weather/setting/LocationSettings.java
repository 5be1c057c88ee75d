/*
 * Static helpers that read request settings from the device configuration, the location service
 * and shared preferences; nothing is cached, so each call sees the current value.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.setting;

import android.content.Context;
import android.location.LocationManager;

import com.evrotia.goscreenlock.theme.gridy.getjar.R;

/**
 * Settings of the weather service's requests.
 */
public final class LocationSettings {

    /**
     * The language every request carries, in which the service names cities.
     */
    public static String getLanguage(Context context) {
        // Locale.getLanguage gives only the language code, such as "en", without the country.
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * Cell location needs the network location provider to be on.
     */
    public static boolean canUseCellLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing location service is treated the same as a disabled network provider.
        return manager != null && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * The weather service's address: the preference "server" of "weather_service", or the
     * string weather_server.
     */
    public static String getServer(Context context) {
        // The resource default applies only while no "server" value is stored.
        return context.getSharedPreferences("weather_service", Context.MODE_PRIVATE).getString("server",
                context.getString(R.string.weather_server));
    }
}
