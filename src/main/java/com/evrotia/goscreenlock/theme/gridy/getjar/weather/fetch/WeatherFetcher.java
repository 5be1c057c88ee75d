/*
 * Fetches one city's weather as JSON from a configurable server and writes it into the CityWeather
 * it was given. The caller runs prepare() to read the server setting and setLanguage() before
 * start(). start() then asks once, fills the object and reports through the callback. The static
 * ask() does the HTTP GET and the JSON parse, and CityLocator uses it too.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.fetch;

import android.content.Context;
import android.net.Uri;

import com.evrotia.goscreenlock.theme.gridy.getjar.weather.model.CityWeather;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.model.ForecastInfo;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.setting.LocationSettings;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the weather service for one city's current weather and forecast. start() works on the
 * calling thread, so it is run off the main thread.
 */
public final class WeatherFetcher {
    private final Context context;
    private final CityWeather cityWeather;
    private final WeatherCallback callback;
    private String server;
    private String language;

    public WeatherFetcher(Context context, CityWeather cityWeather, WeatherCallback callback) {
        this.context = context;
        this.cityWeather = cityWeather;
        this.callback = callback;
    }

    /**
     * One GET to the weather service at server + path with the given name, value pairs; the answer
     * is a JSON object. Any failure throws.
     */
    public static JSONObject ask(String server, String path, String... params) throws Exception {
        Uri.Builder builder = Uri.parse(server + path).buildUpon();
        // Parameters are read as name, value pairs. For example, ("id", "42", "lang", "en") adds
        // id=42 and lang=en. A last name with no value after it is skipped.
        for (int i = 0; i + 1 < params.length; i += 2) {
            builder.appendQueryParameter(params[i], params[i + 1]);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(builder.build().toString()).openConnection();
        // Connecting and reading each wait at most 15 seconds before throwing.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads until read() returns -1 at the end of the stream, then decodes all the bytes
            // as UTF-8.
            for (int n; (n = in.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }

    public void prepare() {
        server = LocationSettings.getServer(context);
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void start() {
        try {
            JSONObject weather = ask(server, "/weather", "id", cityWeather.cityId, "lang", language);
            // A missing "current" object or "forecasts" array throws, and the fetch then fails.
            cityWeather.current = new ForecastInfo(weather.getJSONObject("current"));
            JSONArray days = weather.getJSONArray("forecasts");
            for (int i = 0; i < days.length(); i++) {
                // Days are appended, so running start() again on the same CityWeather adds a
                // second set of days.
                cityWeather.forecasts.add(new ForecastInfo(days.getJSONObject(i)));
            }
            callback.onFetchSuccess(cityWeather);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFetchFail();
        }
        // Runs after success and after failure alike, so onFetchEnd is the last call the callback
        // gets.
        callback.onFetchEnd();
    }
}
