/*
 * Checks the screens that save a city without searching: browsing country, state and city in
 * BrowseCityActivity, the fixed list in PopularcityActivity, and the query handlers each screen
 * uses for its duplicate check before inserting. The list under test is the only child of each
 * screen's content view, and rows are rebuilt from the adapter to read titles and arrow
 * visibility. A handler inserts on its worker thread and answers on the main looper, so
 * awaitFinishing polls for up to 200 rounds of 10 ms. Every save is confirmed by reading the city
 * back from WeatherPrefs.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.MatrixCursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.gridy.getjar.R;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.model.CityInfo;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CityScreensTest {

	private static ListView list(Activity activity) {
		// The screens set a bare ListView as their content, so it is the first child of
		// android.R.id.content.
		return (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private static String title(ListView list, int position) {
		return ((TextView) row(list, position).findViewById(R.id.addcity_list_item_title)).getText().toString();
	}

	private static int arrow(ListView list, int position) {
		// The arrow shows on rows that open a deeper level and is GONE on rows that are cities.
		return row(list, position).findViewById(R.id.addcity_list_item_more).getVisibility();
	}

	/** The query handler inserts on its worker thread and answers on the main looper. */
	private static void awaitFinishing(Activity activity) throws InterruptedException {
		for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(activity.isFinishing());
	}

	private static void awaitFinish(Activity activity) throws InterruptedException {
		awaitFinishing(activity);
		// A result code of 0 is RESULT_CANCELED; together with a non-null data intent this is the
		// reply that makes AddCityActivity close.
		assertEquals(0, shadowOf(activity).getResultCode());
		assertNotNull(shadowOf(activity).getResultIntent());
		// The dialog shown while saving must be dismissed once the activity finishes.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	private static void assertSaved(String id, String name, String country, String state, String zone) {
		final CityInfo saved = WeatherPrefs.getSavedCity(RuntimeEnvironment.getApplication());
		// Comparing the five fields as one list makes a failure show all of them at once.
		assertEquals(Arrays.asList(id, name, country, state, zone),
				Arrays.asList(saved.getCityId(), saved.getCityName(), saved.getCountry(), saved.getState(), saved.getTimeZone()));
	}

	@Test
	public void browsingDownToACitySavesItAndCloses() throws Exception {
		final BrowseCityActivity activity = Robolectric.buildActivity(BrowseCityActivity.class).setup().get();
		final ListView list = list(activity);
		// Mode 2 is the country list; each pick below moves one level deeper, to 3 for states and
		// 4 for cities.
		assertEquals(2, activity.mode);
		// The row is found through cityList, so the test does not depend on where the United
		// Kingdom sorts.
		final int uk = activity.cityList.indexOf("United Kingdom");
		assertEquals("United Kingdom", title(list, uk));
		assertEquals(View.VISIBLE, arrow(list, uk));

		shadowOf(list).performItemClick(uk);
		assertEquals(3, activity.mode);
		assertEquals(Arrays.asList("England"), activity.cityList);
		assertEquals(View.VISIBLE, arrow(list, 0));

		shadowOf(list).performItemClick(0);
		assertEquals(4, activity.mode);
		assertEquals(Arrays.asList("London", "Newcastle"), activity.cityList);
		assertEquals("Newcastle", title(list, 1));
		assertEquals(View.GONE, arrow(list, 1));

		// Picking a city, a row with no arrow, starts the duplicate check and the save.
		shadowOf(list).performItemClick(1);
		awaitFinish(activity);
		assertSaved("30079", "Newcastle", "United Kingdom", "England", "Europe/London");
	}

	@Test
	public void pickingAPopularCitySavesItAndCloses() throws Exception {
		final PopularcityActivity activity = Robolectric.buildActivity(PopularcityActivity.class).setup().get();
		final ListView list = list(activity);
		assertEquals(9, list.getAdapter().getCount());
		// Popular rows read "name, state, country"; the saved CityInfo splits them back into
		// separate fields.
		assertEquals("New York, New York, United States", title(list, 4));
		assertEquals("Sydney, New South Wales, Australia", title(list, 8));

		shadowOf(list).performItemClick(8);
		awaitFinish(activity);
		assertSaved("1105779", "Sydney", "Australia", "New South Wales", "Australia/Sydney");
	}

	/** Runs the main looper until the activity finishes, then checks the saved city's name. */
	private static void awaitSaved(Activity activity, String name) throws InterruptedException {
		awaitFinishing(activity);
		assertEquals(name, WeatherPrefs.getSavedCity(RuntimeEnvironment.getApplication()).getCityName());
	}

	@Test
	public void aDuplicateCheckThatFindsNoRowAddsTheCity() throws Exception {
		final BrowseCityActivity browse = Robolectric.buildActivity(BrowseCityActivity.class).setup().get();
		// Each screen's flag is set before its handler's onQueryComplete is called directly; the
		// empty MatrixCursor with the provider's columns stands for a check that found no existing
		// row.
		browse.checkDuplicate = true;
		new CityQueryHandler(browse, browse.getContentResolver()).onQueryComplete(1, new CityInfo("1", "Lyon", null, null, null, null),
				new MatrixCursor(MyProvider.columnNames));
		awaitSaved(browse, "Lyon");

		final PopularcityActivity popular = Robolectric.buildActivity(PopularcityActivity.class).setup().get();
		popular.pendingAdd = true;
		new PopularCityQueryHandler(popular, popular.getContentResolver()).onQueryComplete(1, new CityInfo("2", "Nice", null, null, null, null),
				new MatrixCursor(MyProvider.columnNames));
		awaitSaved(popular, "Nice");

		final AddCityActivity add = Robolectric.buildActivity(AddCityActivity.class).setup().get();
		add.finishing = true;
		// AddCityQueryHandler is given token 5, where the other handlers are given 1.
		new AddCityQueryHandler(add, add.getContentResolver()).onQueryComplete(5, new CityInfo("3", "Metz", null, null, null, null),
				new MatrixCursor(MyProvider.columnNames));
		awaitSaved(add, "Metz");

		final AddChinaCityActivity china = Robolectric.buildActivity(AddChinaCityActivity.class).setup().get();
		china.searching = true;
		// The China handler takes its city wrapped in a CityTaskResult rather than a bare
		// CityInfo.
		final CityTaskResult result = new CityTaskResult();
		result.city = new CityInfo("4", "Brest", null, null, null, null);
		new ChinaCityQueryHandler(china, china.getContentResolver()).onQueryComplete(1, result, new MatrixCursor(MyProvider.columnNames));
		awaitSaved(china, "Brest");
	}

	@Test
	public void popularCitiesCloseWhenTheLanguageBecomesChinese() {
		final Locale before = Locale.getDefault();
		// The activity is paused before the broadcasts, so it must react to a locale change while
		// not in the foreground.
		final PopularcityActivity activity = Robolectric.buildActivity(PopularcityActivity.class).setup().pause().get();
		try {
			Locale.setDefault(Locale.GERMAN);
			activity.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
			shadowOf(Looper.getMainLooper()).idle();
			// A German default locale leaves the screen open; only the Chinese locale that follows
			// closes it.
			assertFalse(activity.isFinishing());

			Locale.setDefault(Locale.CHINESE);
			activity.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(activity.isFinishing());
		} finally {
			// The default locale is JVM-wide, so it is restored even when an assertion fails.
			Locale.setDefault(before);
		}
	}
}
