/*
 * Reads the bundled city list and filters it. Every readCities call opens and parses the whole
 * asset again, and both finders call it, so each search rereads the file. The finders clear the
 * caller's list first and then append matches in file order.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.search;

import android.content.Context;

import com.evrotia.goscreenlock.theme.gridy.getjar.weather.model.CityInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lookups in the city list that ships with the app (assets/cities.txt, a city a line:
 * id|name|country|state|time zone|hot city it belongs to).
 */
public final class CityLookup {

    /** Every city of the list. */
    public static List<CityInfo> readCities(Context context) {
        List<CityInfo> cities = new ArrayList<CityInfo>();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("cities.txt"), "UTF-8"));
            for (String line; (line = reader.readLine()) != null;) {
                // The -1 limit keeps trailing empty fields, so a line ending in "|" still gives
                // six entries; a line with fewer than six fields throws
                // ArrayIndexOutOfBoundsException, which the IOException handler does not catch.
                String[] fields = line.split("\\|", -1);
                cities.add(new CityInfo(fields[0], fields[1], fields[2], fields[3], fields[4], fields[5]));
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cities;
    }

    /** Fills out with the cities whose name holds the keyword. */
    public static void findByKeyword(Context context, String keyword, List out) {
        out.clear();
        for (CityInfo city : readCities(context)) {
            // Both sides are lowercased with Locale.US, so case is ignored the same way on every
            // device; an empty keyword is contained in every name and matches all cities.
            if (city.getCityName().toLowerCase(Locale.US).contains(keyword.toLowerCase(Locale.US))) {
                out.add(city);
            }
        }
    }

    /** Fills out with the cities of a hot city (R.array.hot_location). */
    public static void findChildren(Context context, String hotCityName, List out) {
        out.clear();
        for (CityInfo city : readCities(context)) {
            // Exact, case-sensitive match on the parent field; a null hotCityName matches nothing.
            if (city.getParent().equals(hotCityName)) {
                out.add(city);
            }
        }
    }
}
