/*
 * A picker screen that shows every city of the bundled list in a ListView. The list is read once
 * in onCreate into cities, which PopularCityListAdapter reads on every call. A tap inserts that
 * city through PopularCityQueryHandler with a progress dialog up, and the handler's
 * onInsertComplete sets the result and finishes. A locale receiver is registered in onPause and
 * removed in onResume.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evrotia.goscreenlock.theme.gridy.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.search.CityLookup;

import java.util.List;

/**
 * Lists the cities of the city list that ships with the app; picking one saves it as the weather
 * city. Closes when the language becomes Chinese.
 */
public class PopularcityActivity extends Activity implements AdapterView.OnItemClickListener {
    /**
     * Filled once in onCreate before the adapter is attached; the adapter and onItemClick both
     * index it by row position.
     */
    List<CityInfo> cities;
    LayoutInflater inflater;
    // Read by PopularCityQueryHandler's duplicate check (token 1), which this screen does not start.
    boolean pendingAdd;
    private PopularCityQueryHandler queryHandler;
    private ProgressDialog progressDialog;
    private BroadcastReceiver localeReceiver;

    /**
     * The dialog is null until the first tap, so an earlier call dismisses nothing.
     */
    static void dismissProgress(PopularcityActivity activity) {
        if (activity.progressDialog != null)
            activity.progressDialog.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = getLayoutInflater();
        cities = CityLookup.readCities(this);
        queryHandler = new PopularCityQueryHandler(this, getContentResolver());
        ListView listView = new ListView(this);
        listView.setAdapter(new PopularCityListAdapter(this));
        listView.setOnItemClickListener(this);
        setContentView(listView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CityInfo city = cities.get(position);
        // The dialog has no title or message and stays up until the query handler dismisses it.
        progressDialog = ProgressDialog.show(this, null, null);
        // Token 0 goes straight to the insert and bypasses the token-1 duplicate check; the cookie
        // must be the CityInfo that onInsertComplete casts.
        queryHandler.startInsert(0, city, MyProvider.myProviderUri, WeatherPrefs.cityValues(city));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver covers only the paused span and is removed once the screen is back in
        // front.
        if (localeReceiver != null)
            unregisterReceiver(localeReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While paused, a locale change is delivered to LanguageChangeReceiver.
        localeReceiver = new LanguageChangeReceiver(this);
        registerReceiver(localeReceiver, new IntentFilter("android.intent.action.LOCALE_CHANGED"));
    }

    @Override
    protected void onDestroy() {
        // Covers destruction while the field still refers to the receiver registered in onPause.
        if (localeReceiver != null)
            unregisterReceiver(localeReceiver);
        super.onDestroy();
    }
}
