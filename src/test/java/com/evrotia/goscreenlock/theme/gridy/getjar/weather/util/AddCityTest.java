/*
 * Drives the two city-choosing screens, AddChinaCityActivity and AddCityActivity, under
 * Robolectric against a local WeatherServiceStub. setUp writes the stub's address into the
 * "weather_service" preferences, so every search, page and locate reaches the stub. Work from
 * those requests answers on the main looper, so the helpers poll: each round sleeps 10 ms and
 * idles the main looper, for at most 500 rounds (about 5 s), until a list row, a new dialog, a new
 * toast or a finishing activity appears. The saved city is always read back through WeatherPrefs.
 * Tests that stop the stub to provoke errors start it again before they end.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.gridy.getjar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import weatherservice.WeatherServiceStub;

/** Choosing the weather city: AddChinaCityActivity and AddCityActivity. */
@RunWith(RobolectricTestRunner.class)
public class AddCityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final WeatherServiceStub server = new WeatherServiceStub();

	@Before
	public void setUp() throws Exception {
		// commit() writes synchronously, so the address is stored before any activity is built and
		// reads it.
		this.app.getSharedPreferences("weather_service", Context.MODE_PRIVATE).edit()
				.putString("server", this.server.start()).commit();
		// The network provider must be enabled for a locate to request a position; locate() then
		// supplies the fix itself.
		shadowOf((LocationManager) this.app.getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
	}

	@After
	public void tearDown() {
		this.server.stop();
	}

	/**
	 * Returns null when no city has been saved yet, otherwise only the saved city's name.
	 */
	private String savedCity() {
		return WeatherPrefs.getSavedCity(this.app) == null ? null : WeatherPrefs.getSavedCity(this.app).getCityName();
	}

	/** Runs the main looper until the list shows count rows, or the activity ends. */
	private static void await(Activity activity, ListView list, int count) throws InterruptedException {
		// A null list skips the row check, so only a finishing activity or the 500-round limit
		// ends the loop; locateAndAdd uses await(activity, null, 0) to wait for the close. This
		// helper asserts nothing on timeout.
		for (int i = 0; i < 500 && (list == null || list.getAdapter().getCount() != count) && !activity.isFinishing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Runs the main looper until the list's row at position shows text. */
	private static void awaitRow(ListView list, int position, String text) throws InterruptedException {
		// The count check comes first so row() never asks the adapter for a position it does not
		// have yet.
		for (int i = 0; i < 500 && !(list.getAdapter().getCount() > position && row(list, position).equals(text)); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Asserting after the loop makes a timeout fail with the expected text beside the last
		// text shown.
		assertEquals(text, row(list, position));
	}

	private static String row(ListView list, int position) {
		// A null convertView makes the adapter build a fresh row each call, so the text reflects
		// the adapter's current data.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.addcity_list_item_title)).getText().toString();
	}

	/** A tap on the locate row, then the device's position; runs until a new dialog shows. */
	private void locate(Activity activity, int locateRow, double latitude, double longitude) throws InterruptedException {
		// The dialog showing before the tap is kept so the wait below can tell a new dialog from a
		// stale one.
		final android.app.Dialog shown = ShadowDialog.getLatestDialog();
		activity.findViewById(locateRow).performClick();
		// Idling lets the tap's location request register before the fix is simulated; a fix
		// simulated earlier could reach no listener.
		shadowOf(Looper.getMainLooper()).idle();
		final Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		shadowOf((LocationManager) this.app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		// Only a new TouchDismissDialog ends the wait; the old dialog or any other kind of dialog
		// keeps it polling.
		for (int i = 0; i < 500 && (ShadowDialog.getLatestDialog() == shown
				|| !(ShadowDialog.getLatestDialog() instanceof TouchDismissDialog)); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The device is near London; the locate row finds it and "Add" takes it. */
	private void locateAndAdd(Activity activity, int locateRow) throws InterruptedException {
		// The stub names the city at 51.4, -0.2 as London, which the assertion below relies on.
		this.locate(activity, locateRow, 51.4, -0.2);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button).performClick();
		// Waits only for the activity to finish; the two asserts that follow check the outcome.
		await(activity, null, 0);
		assertEquals("London", this.savedCity());
		assertTrue(activity.isFinishing());
	}

	/**
	 * Runs the same search twice: first with no active network, expecting the no-network toast,
	 * then with the network back and the stub stopped, expecting the server-error toast. The stub
	 * is left stopped, so callers start it again.
	 */
	private void searchFailures(Runnable search) throws InterruptedException {
		final ConnectivityManager connectivity = (ConnectivityManager) this.app.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo network = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		awaitToast(search, R.string.addcity_search_no_network);
		// Restoring the network first makes the second failure come from the stopped stub rather
		// than from the missing network.
		shadowOf(connectivity).setActiveNetworkInfo(network);
		this.server.stop();
		awaitToast(search, R.string.addcity_search_server_error);
	}

	private void awaitToast(Runnable search, int text) throws InterruptedException {
		// The toast count is taken before the search so an older toast cannot end the wait.
		final int shown = ShadowToast.shownToastCount();
		search.run();
		for (int i = 0; i < 500 && ShadowToast.shownToastCount() == shown; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(this.app.getString(text), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void chinaScreenHotCitiesLocalAndOnlineSearchAndLocating() throws Exception {
		// A hot city opens its cities; picking one saves it.
		AddChinaCityActivity activity = Robolectric.buildActivity(AddChinaCityActivity.class).setup().get();
		activity.findViewById(R.id.add_china_city_grid);
		final android.widget.GridView grid = (android.widget.GridView) activity.findViewById(R.id.add_china_city_grid);
		// The hot city at grid position 2 opens a list of two cities, of which position 1 is
		// Shenzhen.
		grid.performItemClick(null, 2, 2);
		assertEquals(2, grid.getAdapter().getCount());
		grid.performItemClick(null, 1, 1);
		assertEquals("Shenzhen", this.savedCity());
		assertTrue(activity.isFinishing());

		// A keyword lists the local matches after the search row; none gives the try-again row.
		activity = Robolectric.buildActivity(AddChinaCityActivity.class).setup().get();
		final EditText input = (EditText) activity.findViewById(R.id.add_china_city_search_input);
		input.setText("zzz");
		// Row 0 is the search row, so one row remains and it is the try-again row shown when no
		// local city matches.
		assertEquals(1, activity.cityListView.getAdapter().getCount() - 1);
		assertEquals(activity.getString(R.string.none_try_search_again), row(activity.cityListView, 1));
		assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.search_city_label).getVisibility());
		assertEquals(android.view.View.GONE, activity.findViewById(R.id.hot_city_label).getVisibility());
		// Clearing the keyword brings back the hot-city label and hides the search label.
		input.setText("");
		assertEquals(android.view.View.GONE, activity.findViewById(R.id.search_city_label).getVisibility());
		assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.hot_city_label).getVisibility());
		input.setText("lon");
		// Local matches start at row 1 because row 0 stays the search row.
		assertEquals("London, England, United Kingdom", row(activity.cityListView, 1));
		activity.cityListView.performItemClick(null, 1, 1);
		assertEquals("London", this.savedCity());

		// The search row asks the weather service; its pages go on and back.
		activity = Robolectric.buildActivity(AddChinaCityActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.add_china_city_search_input)).setText("n");
		final ListView list = activity.cityListView;
		// The search row is the keyword view's parent; clicking it sends the keyword to the
		// weather service.
		activity.onClick(findHeader(activity));
		awaitRow(list, 1, "Shanghai, Shanghai, China");
		// Three results fill rows 1 to 3, so row 4 is the next-page row.
		assertEquals(activity.getString(R.string.next_page), row(list, 4));
		list.performItemClick(null, 4, 4);
		// On the second page row 1 becomes the previous-page row, so its first result moves to row
		// 2.
		awaitRow(list, 2, "Shenzhen, Guangdong, China");
		assertEquals(activity.getString(R.string.previous_page), row(list, 1));
		list.performItemClick(null, 1, 1);
		awaitRow(list, 1, "Shanghai, Shanghai, China");
		// Back on the first page, row 2 is Beijing, and picking it saves it.
		list.performItemClick(null, 2, 2);
		assertEquals("Beijing", this.savedCity());

		// A fresh activity keeps the earlier screen's list and state out of the failure checks.
		final AddChinaCityActivity failing = Robolectric.buildActivity(AddChinaCityActivity.class).setup().get();
		((EditText) failing.findViewById(R.id.add_china_city_search_input)).setText("n");
		this.searchFailures(() -> failing.onClick(findHeader(failing)));
		this.server.start();
	}

	private static android.view.View findHeader(AddChinaCityActivity activity) {
		return (android.view.View) activity.findViewById(R.id.add_china_city_keyword).getParent();
	}

	@Test
	public void chinaScreenLocatesTheCurrentCity() throws Exception {
		this.locateAndAdd(Robolectric.buildActivity(AddChinaCityActivity.class).setup().get(), R.id.add_china_city_title_curcity);

		// With the weather service down the position gets no name: a message, and the row works again.
		final AddChinaCityActivity activity = Robolectric.buildActivity(AddChinaCityActivity.class).setup().get();
		// Stopping the stub before locating makes naming the position fail.
		this.server.stop();
		this.locate(activity, R.id.add_china_city_title_curcity, -33.8, 151.0);
		assertEquals(activity.getString(R.string.addcity_gps_server_no),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
		// After the failure the current-city row accepts taps again, so the user can retry.
		assertTrue(activity.currentCityView.isClickable());
		this.server.start();
	}

	@Test
	public void addCityScreenSearchesPagesAndSavesTheCityTheServiceThenFetches() throws Exception {
		final AddCityActivity activity = Robolectric.buildActivity(AddCityActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.add_city_search_input)).setText("n");
		// On this screen results start at row 0, with no search row above them.
		activity.findViewById(R.id.add_city_search_submit).performClick();
		final ListView list = activity.cityListView;
		awaitRow(list, 0, "Shanghai");
		// Three results fill rows 0 to 2, so row 3 is the next-page row.
		list.performItemClick(null, 3, 3);
		awaitRow(list, 1, "Shenzhen");
		// The second page opens with the previous-page row at 0, which moves Shenzhen to row 1.
		assertEquals(activity.getString(R.string.previous_page), row(list, 0));
		list.performItemClick(null, 0, 0);
		awaitRow(list, 0, "Shanghai");
		list.performItemClick(null, 1, 1);
		await(activity, null, 0);
		assertEquals("Beijing", this.savedCity());
		assertTrue(activity.isFinishing());
		assertEquals(activity.getString(R.string.add_city_successfully, "Beijing"), ShadowToast.getTextOfLatestToast());

		// The weather service, in saved-city mode, fetches the chosen city.
		final ContentValues mode = new ContentValues();
		// An "f_location" of "0" in MyProvider puts the service in saved-city mode, so it fetches
		// the city saved above instead of locating.
		mode.put("f_location", "0");
		this.app.getContentResolver().insert(MyProvider.myProviderUri, mode);
		Robolectric.buildService(WeatherService.class).create();
		Intent weather = null;
		// Scans every broadcast each round and keeps the last one with the weather result action.
		for (int i = 0; i < 500 && weather == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			for (final Intent sent : shadowOf(this.app).getBroadcastIntents()) {
				if ("com.evrotia.goscreenlock.theme.gridy.getjar.weatherdfilter".equals(sent.getAction())) {
					weather = sent;
				}
			}
		}
		// The fetched weather carries the id stored when Beijing was picked from the stub's
		// results.
		assertEquals("2151330", ((WeatherDataBean) weather.getSerializableExtra("content")).getmCityId());

		final AddCityActivity failing = Robolectric.buildActivity(AddCityActivity.class).setup().get();
		((EditText) failing.findViewById(R.id.add_city_search_input)).setText("n");
		// The failure checks reuse the submit button as the search to repeat.
		this.searchFailures(() -> failing.findViewById(R.id.add_city_search_submit).performClick());
		this.server.start();
	}

	@Test
	public void addCityScreenLocatesTheCurrentCity() throws Exception {
		this.locateAndAdd(Robolectric.buildActivity(AddCityActivity.class).setup().get(), R.id.add_city_title_curcity);
	}

	@Test
	public void addCityScreenOpensBrowsingAndPopularCitiesAndClosesAfterTheirPick() {
		final AddCityActivity activity = Robolectric.buildActivity(AddCityActivity.class).setup().get();
		activity.findViewById(R.id.add_city_browse).performClick();
		// Both screens are started for a result, which receiveResult below answers.
		final Intent browse = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(BrowseCityActivity.class.getName(), browse.getComponent().getClassName());
		activity.findViewById(R.id.add_city_popular).performClick();
		final Intent popular = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(PopularcityActivity.class.getName(), popular.getComponent().getClassName());
		// Back from a screen changes nothing; a saved city closes this one too.
		shadowOf(activity).receiveResult(popular, Activity.RESULT_CANCELED, null);
		assertTrue(!activity.isFinishing());
		// Any data intent closes it, even with RESULT_CANCELED, so the screen keys on the data's
		// presence and not on the result code.
		shadowOf(activity).receiveResult(popular, Activity.RESULT_CANCELED, new Intent());
		assertTrue(activity.isFinishing());
	}
}
