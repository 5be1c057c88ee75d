/*
 * Runs one city search off the UI thread and reports exactly one outcome to the callback. run
 * checks the keyword, then the network, then asks the service at its "/search" path, builds
 * CityInfo objects from the "cities" array and hands them with the "pages" count to
 * request.loaded. When the task is started through execute, every callback runs on the worker
 * thread, not the UI thread.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.search;

import android.content.Context;

import com.evrotia.goscreenlock.theme.gridy.getjar.NetworkUtil;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.citylist.CityListCallback;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.fetch.WeatherFetcher;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.model.CityListResult;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.setting.LocationSettings;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The online, paged search of cities by name through the weather service, on its own thread.
 * After cancelTask() it reports nothing.
 */
public final class CitySearchTask implements Runnable {
    private final Context context;
    private final CityListCallback callback;
    private final CityListResult request;
    /**
     * volatile so that a cancelTask call from the UI thread is seen by the worker before it
     * reports.
     */
    private volatile boolean cancelled;

    public CitySearchTask(Context context, CityListCallback callback, String keyword, String language) {
        this(context, callback, new CityListResult(keyword, language));
    }

    public CitySearchTask(Context context, CityListCallback callback, CityListResult request) {
        this.context = context;
        this.callback = callback;
        this.request = request;
    }

    public void execute() {
        new Thread(this).start();
    }

    public void cancelTask() {
        cancelled = true;
    }

    public void run() {
        // A blank or all-space keyword is reported as empty without any request; this report and
        // the no-network report below do not check cancelled.
        if (request.getKeyword().trim().length() == 0) {
            callback.onSearchEmpty();
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onCityListFailed();
            return;
        }
        CityListResult result = null;
        try {
            JSONObject answer = WeatherFetcher.ask(LocationSettings.getServer(context), "/search", request.getQuery());
            JSONArray found = answer.getJSONArray("cities");
            List<CityInfo> cities = new ArrayList<CityInfo>();
            for (int i = 0; i < found.length(); i++) {
                cities.add(new CityInfo(found.getJSONObject(i)));
            }
            result = request.loaded(answer.getInt("pages"), cities);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request has already finished here; cancelling only suppresses the report and does
        // not stop the request.
        if (!cancelled) {
            if (result != null) {
                callback.onCityListLoaded(result);
            } else {
                callback.onServiceFailed();
            }
        }
    }
}
