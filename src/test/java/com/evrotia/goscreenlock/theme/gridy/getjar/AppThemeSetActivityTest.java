package com.evrotia.goscreenlock.theme.gridy.getjar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.gridy.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.util.WeatherPrefs;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppThemeSetActivityTest {

	@Test
	public void savesUnitAndCityModeAndAsksForAFreshWeather() {
		final Application app = RuntimeEnvironment.getApplication();
		final CityInfo city = new CityInfo();
		city.setCityId("lis");
		city.setCityName("Lisbon");
		WeatherPrefs.saveCity(app, city);

		final AppThemeSetActivity activity = Robolectric.buildActivity(AppThemeSetActivity.class).setup().get();
		assertTrue(((RadioButton) activity.findViewById(R.id.setting_unit_language)).isChecked());
		assertTrue(((RadioButton) activity.findViewById(R.id.setting_city_auto)).isChecked());
		assertEquals("Lisbon", ((TextView) activity.findViewById(R.id.setting_city_name)).getText().toString());
		activity.findViewById(R.id.setting_unit_celsius).performClick();
		assertEquals(2, WeatherPrefs.getCityType(app));
		activity.findViewById(R.id.setting_unit_fahrenheit).performClick();
		activity.findViewById(R.id.setting_city_saved).performClick();
		assertEquals(1, WeatherPrefs.getCityType(app));
		assertEquals(0, WeatherPrefs.getRefreshMode(app));

		final List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals(3, sent.size());
		assertEquals("com.evrotia.goscreenlock.theme.gridy.getjar.weatherreflush", sent.get(2).getAction());
		assertTrue(sent.get(2).getBooleanExtra("weather_isforce_reflush", false));

		final AppThemeSetActivity reopened = Robolectric.buildActivity(AppThemeSetActivity.class).setup().get();
		assertTrue(((RadioButton) reopened.findViewById(R.id.setting_unit_fahrenheit)).isChecked());
		assertTrue(((RadioButton) reopened.findViewById(R.id.setting_city_saved)).isChecked());
	}
}
