/*
 * Runs WeatherService against a local WeatherServiceStub and checks the results it broadcasts
 * under the weather result action. setUp points the service at the stub, and startService destroys
 * any running service before creating a new one. The application's broadcast list keeps every
 * intent sent during a test, so awaitResults counts all results since the test began; that is why
 * one test waits for 1, 2, 3 and then 4. Positions are fed through the shadow LocationManager
 * after idling, and tearDown destroys the service and stops the stub.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;

import com.evrotia.goscreenlock.theme.gridy.getjar.weather.location.CityLocator;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.location.LocationCallback;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.location.celllocation.CellLocator;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.model.CityInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import weatherservice.WeatherServiceStub;

@RunWith(RobolectricTestRunner.class)
public class WeatherServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final WeatherServiceStub server = new WeatherServiceStub();
	private ServiceController<WeatherService> service;

	@Before
	public void setUp() throws Exception {
		this.app.getSharedPreferences("weather_service", Context.MODE_PRIVATE).edit()
				.putString("server", this.server.start()).commit();
		// The network provider must be enabled for the service to request a position at all.
		shadowOf(this.locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
	}

	@After
	public void tearDown() {
		// Tests that never start the service leave the field null.
		if (this.service != null) {
			this.service.destroy();
		}
		this.server.stop();
	}

	private LocationManager locationManager() {
		return (LocationManager) this.app.getSystemService(Context.LOCATION_SERVICE);
	}

	private void startService() {
		// Destroying the previous service first leaves only one service listening for positions
		// and refreshes.
		if (this.service != null) {
			this.service.destroy();
		}
		this.service = Robolectric.buildService(WeatherService.class).create();
	}

	private void reportPosition(double lat, double lon) {
		final Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lon);
		// Idling first lets a just-created service register its location request before the fix
		// arrives.
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(this.locationManager()).simulateLocation(location);
	}

	private void saveCity(String id, String name) {
		final ContentValues mode = new ContentValues();
		mode.put("f_location", "0");
		// Writing "f_location" as "0" selects saved-city mode, so the service fetches this city
		// instead of locating.
		this.app.getContentResolver().insert(MyProvider.myProviderUri, mode);
		final CityInfo city = new CityInfo();
		city.setCityId(id);
		city.setCityName(name);
		WeatherPrefs.saveCity(this.app, city);
	}

	/** Runs the main looper until the service has broadcast count results. */
	private List<Intent> awaitResults(int count) throws InterruptedException {
		// The deadline is 10 s of wall time with 20 ms rounds, since the stub answers on real
		// threads.
		final long end = System.currentTimeMillis() + 10000;
		List<Intent> results;
		do {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			// The list is rebuilt from every broadcast each round, so it counts results from
			// earlier restarts too.
			results = new ArrayList<Intent>();
			for (final Intent intent : shadowOf(this.app).getBroadcastIntents()) {
				if ("com.evrotia.goscreenlock.theme.gridy.getjar.weatherdfilter".equals(intent.getAction())) {
					results.add(intent);
				}
			}
		} while (results.size() < count && System.currentTimeMillis() < end);
		// The count must match exactly, so an extra result fails the test as much as a missing
		// one.
		assertEquals(count, results.size());
		return results;
	}

	@Test
	public void locatesTheNearestCityAndBroadcastsItsWeather() throws Exception {
		this.startService();
		// The stub names the city at 51.4, -0.2 as London and answers with the weather checked
		// below.
		this.reportPosition(51.4, -0.2);
		final Bundle result = this.awaitResults(1).get(0).getExtras();
		assertTrue(result.getBoolean("issucced"));
		final WeatherDataBean weather = (WeatherDataBean) result.getSerializable("content");
		assertEquals("44418", weather.getmCityId());
		assertEquals("London", weather.getmCityName());
		assertEquals(6, weather.getmWeatherType());
		assertEquals(46f, weather.getmWeatherCurrT(), 0f);
		assertEquals(50f, weather.getmWeatherHighT(), 0f);
		assertEquals(41f, weather.getmWeatherLowT(), 0f);
		assertEquals(3, weather.getWeaterThemePreList().size());
		final WeatherDataBean firstDay = (WeatherDataBean) weather.getWeaterThemePreList().get(0);
		assertEquals(7, firstDay.getmWeatherType());
		assertEquals(48f, firstDay.getmWeatherHighT(), 0f);

		// The same weather is cached through WeatherDataDao, including the first forecast day's
		// value of 80 from getmWeatherPop().
		final WeatherDataBean cached = new WeatherDataDao(this.app).loadWeatherData();
		assertEquals("London", cached.getmCityName());
		assertEquals(46f, cached.getmWeatherCurrT(), 0f);
		assertEquals(3, cached.getWeaterThemePreList().size());
		assertEquals(80, ((WeatherDataBean) cached.getWeaterThemePreList().get(0)).getmWeatherPop());
	}

	@Test
	public void fetchesTheSavedCityAndAgainOnAForcedRefresh() throws Exception {
		this.saveCity("2151330", "Beijing");
		this.startService();
		final WeatherDataBean weather = (WeatherDataBean) this.awaitResults(1).get(0).getSerializableExtra("content");
		assertEquals("Beijing", weather.getmCityName());
		assertEquals(59f, weather.getmWeatherCurrT(), 0f);

		// A refresh broadcast with weather_isforce_reflush set makes the running service fetch
		// again, producing a second result.
		this.app.sendBroadcast(new Intent("com.evrotia.goscreenlock.theme.gridy.getjar.weatherreflush")
				.putExtra("weather_isforce_reflush", true));
		assertTrue(this.awaitResults(2).get(1).getBooleanExtra("issucced", false));
	}

	@Test
	public void failuresAreBroadcastAsNotSucceeded() throws Exception {
		// The weather service is down: the saved city's fetch fails.
		this.saveCity("2151330", "Beijing");
		// The stub stops before the service starts, so the saved city's first fetch already fails.
		this.server.stop();
		this.startService();
		assertFalse(this.awaitResults(1).get(0).getBooleanExtra("issucced", true));
	}

	@Test
	public void locatingFailsWithoutServiceNetworkOrPosition() throws Exception {
		// The service cannot name the position's city.
		this.server.stop();
		this.startService();
		this.reportPosition(51.4, -0.2);
		// With the stub stopped, the position cannot be named and the result's msg is "3".
		assertEquals("3", this.awaitResults(1).get(0).getStringExtra("msg"));

		// No network: each of the three levels fails at once.
		final ConnectivityManager connectivity = (ConnectivityManager) this.app.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo network = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		// A new service with no active network broadcasts the second result, whose msg is "5".
		this.startService();
		assertEquals("5", this.awaitResults(2).get(1).getStringExtra("msg"));

		// No cell location allowed.
		shadowOf(connectivity).setActiveNetworkInfo(network);
		shadowOf(this.locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		this.startService();
		// A disabled network provider gives the same msg "5" as the third result.
		assertEquals("5", this.awaitResults(3).get(2).getStringExtra("msg"));

		// No position comes: levels 1, 2 and 3 time out after 15, 15 and 50 s.
		shadowOf(this.locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		this.startService();
		// 79 s passes the 15 s and 15 s level timeouts but stays short of 80 s, the sum 15 + 15 +
		// 50, so no fourth result exists yet.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(79));
		this.awaitResults(3);
		// One more second reaches 80 s; the fourth result is the timeout, with msg "2".
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		final Intent timeout = this.awaitResults(4).get(3);
		assertFalse(timeout.getBooleanExtra("issucced", true));
		assertEquals("2", timeout.getStringExtra("msg"));
	}

	@Test
	public void aCancelledCellLocatorReportsTheNextAttemptsPosition() {
		final List<Location> found = new ArrayList<Location>();
		final CellLocator cell = new CellLocator(this.app, new CityLocator(this.app, "en"));
		// cancel() comes before startLocation, and the attempt that follows still delivers its
		// position.
		cell.cancel();
		cell.startLocation(1, new LocationCallback() {
			public void onLocation(Location location) {
				found.add(location);
			}

			public void onLocated(CityInfo city) {
			}

			public void onLocateError(int level) {
			}

			public void onLocateRetry(int errorCode) {
			}

			public void onLocateFailed() {
			}
		});
		this.reportPosition(51.4, -0.2);
		shadowOf(Looper.getMainLooper()).idle();
		// Exactly one position arrives, so the earlier cancel neither blocks nor repeats the
		// report.
		assertEquals(1, found.size());
	}
}
