/*
 * Converts a Fahrenheit reading to Celsius in float arithmetic, for example 212 gives (212 - 32) *
 * 5 / 9 = 100.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

/**
 * Stored temperatures are Fahrenheit.
 */
public final class TemperatureConverter {

    public static float toCelsius(float fahrenheit) {
        return (fahrenheit - 32) * 5 / 9;
    }
}
