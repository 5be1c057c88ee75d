/*
 * A three-level picker on a plain ListView. fill rereads the bundled list for the current mode and
 * keeps the first city seen for each distinct name: the name goes into cityList for display and
 * the matching CityInfo into shown at the same index. A tap either records the country or state
 * and moves down one level, or on the city level inserts the city through CityQueryHandler with a
 * progress dialog up.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evrotia.goscreenlock.theme.gridy.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.search.CityLookup;

import java.util.ArrayList;
import java.util.List;

/**
 * Browses the city list that ships with the app level by level: the countries (mode 2), a
 * country's states (mode 3), a state's cities (mode 4). Picking a city saves it as the weather city.
 */
public class BrowseCityActivity extends Activity implements AdapterView.OnItemClickListener {
	/**
	 * The names shown as rows; index i here and in shown refer to the same entry.
	 */
	List<String> cityList = new ArrayList<String>();
	LayoutInflater inflater;
	int mode = 2;
	// Read by CityQueryHandler's duplicate check (token 1), which this screen does not start.
	boolean checkDuplicate;
	private final List<CityInfo> shown = new ArrayList<CityInfo>();
	private String country;
	private String state;
	private CityListAdapter adapter;
	private CityQueryHandler queryHandler;
	private ProgressDialog progressDialog;

	static void hideProgress(BrowseCityActivity activity) {
		if (activity.progressDialog != null)
			activity.progressDialog.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = getLayoutInflater();
		queryHandler = new CityQueryHandler(this, getContentResolver());
		adapter = new CityListAdapter(this, (byte) 0);
		ListView listView = new ListView(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		setContentView(listView);
		fill();
	}

	/** Lists the names of the current level, each once. */
	private void fill() {
		cityList.clear();
		shown.clear();
		for (CityInfo city : CityLookup.readCities(this)) {
			String name = mode == 2 ? city.getCountry() : mode == 3 ? city.getState() : city.getCityName();
			if ((mode == 2 || city.getCountry().equals(country)) && (mode < 4 || city.getState().equals(state))
					&& !cityList.contains(name)) {
				cityList.add(name);
				shown.add(city);
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mode == 4) {
			CityInfo city = shown.get(position);
			progressDialog = ProgressDialog.show(this, null, null);
			queryHandler.startInsert(0, city, MyProvider.myProviderUri, WeatherPrefs.cityValues(city));
			return;
		}
		// The choice is stored before mode changes, so the fill for the next level filters on it.
		if (mode == 2)
			country = cityList.get(position);
		else
			state = cityList.get(position);
		mode++;
		fill();
	}
}
