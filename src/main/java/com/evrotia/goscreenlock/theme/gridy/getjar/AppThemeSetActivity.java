/*
 * Shows the stored weather settings as two radio groups and a city button. Each change is written
 * through MyProvider, then a forced weather refresh is broadcast. onCreate reads the values
 * through WeatherPrefs, onResume rereads the saved city each time the screen returns, and the city
 * button opens a locale-specific city picker.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.gridy.getjar.util.AppUtils;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.util.AddChinaCityActivity;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.util.AddCityActivity;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.util.MyProvider;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.util.WeatherPrefs;

/**
 * The theme's settings, as the weather code reads them: the temperature unit (f_tscale: 0 by
 * language, 2 Celsius, 1 Fahrenheit), the city mode (f_location: 1 locate automatically, 0 the
 * saved city) and the saved city's name. A change asks a running weather service to fetch again.
 */
public class AppThemeSetActivity extends Activity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theme_setting);
		int unit = WeatherPrefs.getTemperatureUnit(this);
		RadioGroup unitGroup = (RadioGroup) findViewById(R.id.setting_unit);
		// Any stored unit other than 0 or 2 shows as Fahrenheit.
		unitGroup.check(unit == 0 ? R.id.setting_unit_language : unit == 2 ? R.id.setting_unit_celsius
				: R.id.setting_unit_fahrenheit);
		RadioGroup cityGroup = (RadioGroup) findViewById(R.id.setting_city_mode);
		cityGroup.check(WeatherPrefs.getRefreshMode(this) == 1 ? R.id.setting_city_auto : R.id.setting_city_saved);
		// Set after the stored values are shown, so that showing them saves nothing.
		unitGroup.setOnCheckedChangeListener(this);
		cityGroup.setOnCheckedChangeListener(this);
		findViewById(R.id.setting_city_name).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read on every resume, not once in onCreate, so a city picked in the city screen shows on
		// return.
		CityInfo city = WeatherPrefs.getSavedCity(this);
		((TextView) findViewById(R.id.setting_city_name)).setText(city != null ? city.getCityName()
				: getString(R.string.setting_no_city));
		// The lock screen reads the saved city in that mode: it needs one.
		findViewById(R.id.setting_city_saved).setEnabled(city != null);
	}

	/** The city button opens the city screen that fits the locale. */
	public void onClick(View v) {
		startActivity(new Intent(this, AppUtils.isChineseLocale(this) ? AddChinaCityActivity.class : AddCityActivity.class));
	}

	/**
	 * Every check change, by the user or by code after the listeners are set, writes one column
	 * and then broadcasts.
	 */
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		ContentValues values = new ContentValues();
		// Any group other than the unit group is taken to be the city-mode group.
		if (group.getId() == R.id.setting_unit) {
			// Values are stored as strings: language "0", Celsius "2", Fahrenheit "1", the same
			// codes onCreate reads back.
			values.put(MyProvider.columnNames[0], checkedId == R.id.setting_unit_language ? "0"
					: checkedId == R.id.setting_unit_celsius ? "2" : "1");
		} else {
			values.put(MyProvider.columnNames[1], checkedId == R.id.setting_city_auto ? "1" : "0");
		}
		// The insert returns before the broadcast is sent, so a receiver that reads the settings
		// sees the new value.
		getContentResolver().insert(MyProvider.myProviderUri, values);
		Intent intent = new Intent("com.evrotia.goscreenlock.theme.gridy.getjar.weatherreflush");
		intent.putExtra("weather_isforce_reflush", true);
		sendBroadcast(intent);
	}
}
