/*
 * Robolectric tests that drive RootView as its host does: onStart with a settings Bundle, then
 * onResume, onMonitor events and onDestroy. They check the clock, the header, the notification
 * list and the five cubes on a 3 x 3 grid. They also check the unlock broadcasts, the colour and
 * wallpaper settings and how those persist, and weather fetched by WeatherService from a
 * WeatherServiceStub server and cached for the next start. Views are found by walking the tree
 * with all, first and text; idle runs the main looper.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.gridy.getjar.AppThemeSetActivity;
import com.evrotia.goscreenlock.theme.gridy.getjar.R;
import com.evrotia.goscreenlock.theme.gridy.getjar.crop.CropImageActivity;
import com.evrotia.goscreenlock.theme.gridy.getjar.unlocker.ThemeSetProvider;
import com.evrotia.goscreenlock.theme.gridy.getjar.util.CubeConfig;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.util.MyProvider;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.util.WeatherPrefs;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.util.WeatherService;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import weatherservice.WeatherServiceStub;

/** The lock screen, started the way the locker host starts RootView. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private RootView root;
	/**
	 * Local server whose start() returns the address that is saved under server in the
	 * weather_service preferences.
	 */
	private final WeatherServiceStub server = new WeatherServiceStub();
	private ServiceController<WeatherService> service;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void tearDown() {
		if (this.root != null) {
			// tearDown destroys only what the test still holds; a test that tears down part of it
			// itself nulls that field.
			this.root.onDestroy();
		}
		if (this.service != null) {
			this.service.destroy();
			this.server.stop();
		}
	}

	static RootView startLockScreen(Bundle settings) {
		// A plain Activity supplies the window and context; idle(0) at the end runs the work that
		// onStart and onResume posted to the main looper.
		final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		final RootView root = new RootView(host);
		host.setContentView(root);
		root.onStart(settings);
		root.onResume();
		idle(0);
		return root;
	}

	private void start() {
		final Bundle settings = new Bundle();
		// batterylevel 60 and call 2 reappear as the header's 60% and the call cube's badge 2.
		settings.putInt("batterylevel", 60);
		settings.putInt("call", 2);
		this.root = startLockScreen(settings);
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Depth-first walk that adds a view before its children, and children in index order. List
	 * positions therefore follow layout order, which cube(index) and get(2) rely on.
	 */
	static <T extends View> List<T> all(View view, Class<T> type, List<T> found) {
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				all(((ViewGroup) view).getChildAt(i), type, found);
			}
		}
		return found;
	}

	/**
	 * Throws IndexOutOfBoundsException when no view of the type exists.
	 */
	static <T extends View> T first(View view, Class<T> type) {
		return all(view, type, new ArrayList<T>()).get(0);
	}

	/**
	 * Returns the first TextView in walk order whose text equals shown exactly, and fails the test
	 * otherwise.
	 */
	static TextView text(View view, String shown) {
		for (final TextView candidate : all(view, TextView.class, new ArrayList<TextView>())) {
			if (candidate.getText().toString().equals(shown)) {
				return candidate;
			}
		}
		throw new AssertionError("no text " + shown);
	}

	private Intent lastBroadcast() {
		final List<Intent> sent = shadowOf(this.app).getBroadcastIntents();
		return sent.get(sent.size() - 1);
	}

	/**
	 * A tap: down and up at the same point and the same instant, so no movement is seen between
	 * them.
	 */
	static void touch(View view, float x, float y) {
		final long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	/**
	 * In walk order, the camera cube is index 1 and the home cube is index 2.
	 */
	private View cube(int index) {
		return all(this.root, UnlockView.class, new ArrayList<UnlockView>()).get(index);
	}

	@Test
	public void showsClockHeaderNotificationsCubesAndSettingBar() {
		this.start();
		final Calendar now = Calendar.getInstance();
		final ClockView clock = first(this.root, ClockView.class);
		text(clock, String.format("%02d", now.get(Calendar.MINUTE)));
		// Calendar.HOUR is 0 at midnight and at noon, so the clock must show 12 then; at 00:05,
		// for example, it shows 12 and 05.
		text(clock, String.format("%02d", now.get(Calendar.HOUR) == 0 ? 12 : now.get(Calendar.HOUR)));
		text(clock, android.text.format.DateFormat.format("EE", now).toString());
		text(clock, this.app.getResources().getStringArray(R.array.month_short)[now.get(Calendar.MONTH)] + " "
				+ now.get(Calendar.DAY_OF_MONTH));

		final AlarmView header = first(this.root, AlarmView.class);
		text(header, "No Alarm");
		text(header, "60%");
		assertEquals(View.VISIBLE, text(first(this.root, NotificationListView.class),
				"You have no unread \n information. \n Hava a nice day!").getVisibility());

		// The five cubes stand at the cells of cubeOrder: weather 0, camera 2, home 4, phone 6,
		// message 8 of the 3 x 3 grid.
		final View weather = first(this.root, WeatherView.class);
		final View grid = (View) weather.getParent();
		final int[] cells = { 0, 2, 4, 6, 8 };
		final View[] cubes = { weather, this.cube(1), this.cube(2),
				first(this.root, CallActionView.class), first(this.root, SmsPanel.class) };
		for (int i = 0; i < cubes.length; i++) {
			// Cell c sits at column c % 3 and row c / 3, using integer division. For cell 4 on a
			// 900-pixel-wide grid, left = round(1 * 900 / 3f) = 300. The assert allows 1 pixel for
			// rounding.
			assertEquals(Math.round(cells[i] % 3 * grid.getWidth() / 3f), cubes[i].getLeft(), 1);
			assertEquals(Math.round(cells[i] / 3 * grid.getHeight() / 3f), cubes[i].getTop(), 1);
		}
		assertEquals("2", text(cubes[3], "2").getText().toString());
		// The setting bar sits flush with the bottom of the lock screen.
		assertEquals(this.root.getHeight(), first(this.root, SettingSelectorView.class).getBottom());
	}

	@Test
	public void monitorEventsUpdateBadgesBatteryAndNotifications() {
		this.start();
		final Bundle sms = new Bundle();
		sms.putString("type", "sms");
		sms.putInt("param", 3);
		this.root.onMonitor(sms);
		assertEquals(View.VISIBLE, text(first(this.root, SmsPanel.class), "3").getVisibility());
		final Bundle call = new Bundle();
		call.putString("type", "call");
		call.putInt("param", 0);
		// A count of 0 hides the badge rather than showing 0.
		this.root.onMonitor(call);
		assertEquals(View.GONE, text(first(this.root, CallActionView.class), "0").getVisibility());
		final Bundle battery = new Bundle();
		battery.putString("type", "batterylevel");
		battery.putInt("param", 45);
		this.root.onMonitor(battery);
		text(first(this.root, AlarmView.class), "45%");

		final NotificationListView list = first(this.root, NotificationListView.class);
		this.root.onMonitor(notification("org.mail", "Mail", "2 new", 7,
				PendingIntent.getActivity(this.app, 0, new Intent("open.mail"), PendingIntent.FLAG_IMMUTABLE)));
		this.root.onMonitor(notification("org.chat", "Chat", "hello", 8, null));
		// The newer notification goes to the top of the list.
		assertEquals("Chat", ((NotificationItemView) list.listLayout.getChildAt(0)).titleView.getText().toString());
		this.root.onMonitor(notification("org.mail", "Mail", "3 new", 9,
				PendingIntent.getActivity(this.app, 0, new Intent("open.mail"), PendingIntent.FLAG_IMMUTABLE)));
		// A second notification from org.mail replaces its row instead of adding one, and the
		// updated row moves back to the top with the new text.
		assertEquals(2, list.listLayout.getChildCount());
		final NotificationItemView mail = (NotificationItemView) list.listLayout.getChildAt(0);
		assertEquals("3 new", mail.subtitleView.getText().toString());

		// A tap opens the row's buttons; "open" unlocks with its pending intent.
		mail.contentPanel.performClick();
		assertEquals(View.VISIBLE, mail.actionPanel.getVisibility());
		mail.openButton.performClick();
		final List<Intent> sent = shadowOf(this.app).getBroadcastIntents();
		// Open sends two broadcasts: first the type 4 unlock carrying the row's PendingIntent,
		// then NOTIFYCATION_OPENED with notification id 9. That is why the unlock is second from
		// last.
		final Intent unlock = sent.get(sent.size() - 2);
		assertEquals(4, unlock.getIntExtra("type", -1));
		assertNotNull(unlock.getBundleExtra("shareIntent").getParcelable("shareIntent"));
		assertEquals("com.evrotia.goscreenlock.notifycation.NOTIFYCATION_OPENED", this.lastBroadcast().getAction());
		assertEquals(9, this.lastBroadcast().getLongExtra("INFO_ID_KEY", 0));

		mail.deleteButton.performClick();
		((NotificationItemView) list.listLayout.getChildAt(0)).deleteButton.performClick();
		// Deleting both rows leaves the list empty and brings back its empty-state text.
		assertEquals(View.VISIBLE, list.emptyText.getVisibility());

		final Bundle preview = new Bundle();
		preview.putString("type", "themepreview");
		preview.putInt("param", 1);
		this.root.onMonitor(preview);
		// With themepreview param 1, onResume adds one row, and opening that row sends the
		// themepreview action.
		this.root.onResume();
		assertEquals(1, list.listLayout.getChildCount());
		((NotificationItemView) list.listLayout.getChildAt(0)).openButton.performClick();
		assertEquals("themepreview", this.lastBroadcast().getStringExtra("action"));
	}

	/**
	 * Wraps the notification fields in INFO_BUNDLE_KEY of a notifycation event, with the keys
	 * spelt as the code under test reads them.
	 */
	private static Bundle notification(String pkg, String title, String content, long id, PendingIntent intent) {
		final Bundle info = new Bundle();
		info.putString("PKG_KEY", pkg);
		info.putString("TITLE_KEY", title);
		info.putString("CONTENT_KEY", content);
		info.putLong("INFO_ID_KEY", id);
		info.putParcelable("PENNDING_KEY", intent);
		final Bundle event = new Bundle();
		event.putString("type", "notifycation");
		event.putParcelable("INFO_BUNDLE_KEY", info);
		return event;
	}

	@Test
	public void touchingCubesUnlocksToTheirActions() {
		this.start();
		// Each touch lands at 10, 10 inside the cube, in the cube's own coordinates.
		touch(this.cube(1), 10, 10);
		assertEquals("camera", this.lastBroadcast().getStringExtra("action"));
		touch(this.cube(2), 10, 10);
		// The home cube unlocks plainly, as type 0 with no target.
		assertEquals(0, this.lastBroadcast().getIntExtra("type", -1));
		touch(first(this.root, CallActionView.class), 10, 10);
		assertEquals("phone", this.lastBroadcast().getStringExtra("action"));
		touch(first(this.root, SmsPanel.class), 10, 10);
		assertEquals("sms", this.lastBroadcast().getStringExtra("action"));
		// Touching a cube leaves CubeConfig.isAnimating set.
		assertTrue(CubeConfig.isAnimating);

		touch(first(this.root, WeatherView.class), 10, 10);
		// The weather cube unlocks to AppThemeSetActivity and records CubeType.Weather as the
		// touched cube.
		final Intent settings = this.lastBroadcast().getBundleExtra("shareIntent").getParcelable("shareIntent");
		assertEquals(AppThemeSetActivity.class.getName(), settings.getComponent().getClassName());
		assertSame(CubeType.Weather, CubeConfig.cubeType);
	}

	@Test
	public void coloursArePickedSavedAndComeBack() {
		this.start();
		final SettingSelectorView bar = first(this.root, SettingSelectorView.class);
		final SettingPanelView panel = first(this.root, SettingPanelView.class);
		text(bar, "Text").performClick();
		// The 400 ms idle lets the panel finish opening before its visibility is read.
		idle(400);
		assertEquals(View.VISIBLE, panel.getVisibility());

		// The wheel picks the weather cube (element 2); the dial sets its text colour.
		text(panel, "Weather").performClick();
		final CircularDialView dial = (CircularDialView) all(panel, CircularDialView.class, new ArrayList<CircularDialView>())
				.stream().filter(v -> !(v instanceof ColorRateView)).findFirst().get();
		// Half of 255 scaled pixels. With scaleX at 1 that is 127, so the touch lands 127 pixels
		// left of the dial's centre, where the expected rate is 0.25.
		final int quarter = (int) (255 * CubeConfig.scaleX) / 2;
		touch(dial, dial.getWidth() / 2 - quarter, dial.getHeight() / 2);
		// cubeColorRates[2] holds the weather element's three rates, as the tabs below set them:
		// index 0 from Square, 1 from Transparency and 2 from Text.
		assertEquals(0.25f, CubeConfig.cubeColorRates[2][2], 0.02f);
		// The weather text shows N/A before any weather arrives, and it already takes the colour
		// of the new rate.
		final TextView temperature = text(first(this.root, WeatherView.class), "N/A");
		assertEquals(CubeConfig.getGradientColor(CubeConfig.cubeColorRates[2][2]), temperature.getCurrentTextColor());

		text(bar, "Square").performClick();
		idle(400);
		final ColorRateView rate = first(panel, ColorRateView.class);
		touch(rate, rate.getWidth() / 2, rate.getHeight() / 2 - quarter);
		// The same distance above the centre of the square's ColorRateView gives rate 0.
		assertEquals(0f, CubeConfig.cubeColorRates[2][0], 0.02f);
		text(bar, "Transparency").performClick();
		idle(400);
		final VerticalScaleView level = first(panel, VerticalScaleView.class);
		touch(level, 0, level.getHeight() / 2f);
		// Touching at half the height of the VerticalScaleView gives transparency 0.5, within
		// 0.05.
		assertEquals(0.5f, CubeConfig.cubeColorRates[2][1], 0.05f);
		final float[] picked = CubeConfig.cubeColorRates[2].clone();
		// Touching the grip closes the panel.
		touch(panel, panel.getWidth() / 2f, 20 * CubeConfig.scaleX);
		idle(400);
		assertEquals(View.GONE, panel.getVisibility());

		this.root.onDestroy();
		CubeConfig.cubeColorRates[2] = new float[3];
		// The rates were wiped in memory, so the new lock screen can show them again only by
		// loading what the panel saved.
		this.root = startLockScreen(new Bundle());
		assertArrayEquals(picked, CubeConfig.cubeColorRates[2], 0f);

		// A swatch applies its preset to all elements.
		all(this.root, ColorSwatch.class, new ArrayList<ColorSwatch>()).get(1).performClick();
		// Swatch 1 sets style 1, copies cubeColorLevels[1] into every element, and stores theme
		// set 1 through ThemeSetProvider.
		assertEquals(1, CubeConfig.cubeColorIndex);
		assertArrayEquals(CubeConfig.cubeColorLevels[1][2], CubeConfig.cubeColorRates[2], 0f);
		assertEquals(1, ThemeSetProvider.getThemeSet(this.app));
		CubeConfig.cubeColorIndex = 0;
		// Reloading after the index is forced to 0 shows that the style index was saved too.
		CubeConfig.loadCubeSettings(this.app);
		assertEquals(1, CubeConfig.cubeColorIndex);

	}

	@Test
	public void wallpaperThumbOrPickedPictureIsTheBackground() throws Exception {
		this.start();
		final CubeLayout layout = first(this.root, CubeLayout.class);
		text(first(this.root, SettingSelectorView.class), "Wallpaper").performClick();
		idle(400);
		// The third thumbnail, at index 2, selects wallpaper 3: the thumb switches to wp_3_sel and
		// the cube layout's background to big_bg_3.
		final WallpaperThumbView thumb = all(this.root, WallpaperThumbView.class, new ArrayList<WallpaperThumbView>()).get(2);
		assertEquals(View.VISIBLE, ((View) thumb.getParent().getParent()).getVisibility());
		thumb.performClick();
		assertEquals(R.drawable.wp_3_sel, shadowOf(thumb.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.big_bg_3, shadowOf(layout.getBackground()).getCreatedFromResId());

		// "Choose picture": the host starts ChangeImageActivity, the picked image goes to the crop
		// screen, whose picture becomes the background.
		text(this.root, "Choose picture").performClick();
		// The unlock broadcast wraps the ChangeImageActivity intent that the host would start.
		final Intent change = this.lastBroadcast().getBundleExtra("shareIntent").getParcelable("shareIntent");
		final ChangeImageActivity changer = Robolectric.buildActivity(ChangeImageActivity.class, change).setup().get();
		final Intent pick = shadowOf(changer).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		final File picture = this.tmp.newFile("picked.png");
		final FileOutputStream out = new FileOutputStream(picture);
		// A 400 x 300 PNG is written to a temporary file to be the picked image.
		Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// Returns the file URI as the GET_CONTENT result, and ChangeImageActivity responds by
		// starting CropImageActivity.
		shadowOf(changer).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		final Intent crop = shadowOf(changer).getNextStartedActivityForResult().intent;
		assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
		final CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
		// The crop's output file; it is deleted in finally so it cannot reach later tests.
		final File background = new File(ChangeImageActivity.outputUri.getPath());
		try {
			cropper.findViewById(R.id.crop_save).performClick();
			assertTrue(cropper.isFinishing());
			// Saving the crop stores theme set 3, and after idle(0) the layout's background is a
			// bitmap exactly the size of the screen.
			assertEquals(3, ThemeSetProvider.getThemeSet(this.app));
			idle(0);
			final Bitmap shown = ((BitmapDrawable) layout.getBackground()).getBitmap();
			assertEquals(CubeConfig.screenWidth, shown.getWidth());
			assertEquals(CubeConfig.screenHeight, shown.getHeight());
		} finally {
			background.delete();
		}
	}

	/** The weather service stand-in, and the service that RootView starts half a second on. */
	private void startWeatherService() throws Exception {
		// commit() writes synchronously, so the address is stored before the service is created
		// and reads it.
		this.app.getSharedPreferences("weather_service", Context.MODE_PRIVATE).edit()
				.putString("server", this.server.start()).commit();
		idle(500);
		// RootView only requests the start; Robolectric records the request but does not create
		// the service, so the test builds it here.
		assertEquals(WeatherService.class.getName(), shadowOf(this.app).getNextStartedService().getComponent().getClassName());
		this.service = Robolectric.buildService(WeatherService.class).create();
	}

	private static TextView awaitText(View view, String shown) throws InterruptedException {
		// The fetch finishes off the main thread, so this polls up to 500 times with 20 ms sleeps,
		// about 10 s in all, running posted work on each pass. If the text never appears, the
		// final text call fails with a message naming it.
		for (int i = 0; i < 500; i++) {
			idle(0);
			for (final TextView candidate : all(view, TextView.class, new ArrayList<TextView>())) {
				if (candidate.getText().toString().equals(shown)) {
					return candidate;
				}
			}
			Thread.sleep(20);
		}
		return text(view, shown);
	}

	private void saveCity(String id, String name) {
		final CityInfo city = new CityInfo();
		city.setCityId(id);
		city.setCityName(name);
		WeatherPrefs.saveCity(this.app, city);
	}

	@Test
	public void showsTheFetchedWeatherAndTheCachedOneAtTheNextStart() throws Exception {
		this.saveCity("2151330", "Beijing");
		final ContentValues mode = new ContentValues();
		// f_location 0, written through MyProvider, selects the saved city instead of locating.
		mode.put("f_location", "0");
		this.app.getContentResolver().insert(MyProvider.myProviderUri, mode);
		this.start();
		this.startWeatherService();
		final WeatherView weather = first(this.root, WeatherView.class);
		// The expected 59°F and the sunny icon come from WeatherServiceStub's reply for Beijing.
		awaitText(weather, "59\u00B0F");
		assertEquals(R.drawable.cube_weather_sunny, shadowOf(first(weather, WeatherIconView.class).getDrawable()).getCreatedFromResId());

		this.service.destroy();
		this.service = null;
		this.root.onDestroy();
		// The service is gone, so 59°F on the new lock screen can only come from the weather
		// cached during the first run.
		this.root = startLockScreen(new Bundle());
		idle(500);
		text(this.root, "59\u00B0F");
	}

	@Test
	public void theLockScreenFollowsTheSettingsScreen() throws Exception {
		this.saveCity("44418", "London");
		final com.evrotia.goscreenlock.theme.gridy.getjar.AppThemeSetActivity settings = Robolectric
				.buildActivity(com.evrotia.goscreenlock.theme.gridy.getjar.AppThemeSetActivity.class).setup().get();
		// Clicking the saved city's name opens AddCityActivity.
		text(settings.getWindow().getDecorView(), "London").performClick();
		assertEquals(com.evrotia.goscreenlock.theme.gridy.getjar.weather.util.AddCityActivity.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		settings.findViewById(R.id.setting_unit_celsius).performClick();
		settings.findViewById(R.id.setting_city_saved).performClick();
		// Celsius is stored as unit 2 and the saved-city choice as refresh mode 0, and the change
		// goes out as a forced-refresh broadcast.
		assertEquals(2, WeatherPrefs.getTemperatureUnit(this.app));
		assertEquals(0, WeatherPrefs.getRefreshMode(this.app));
		assertTrue(this.lastBroadcast().getBooleanExtra("weather_isforce_reflush", false));

		// London's 46 F in Celsius, for the saved city without locating.
		this.start();
		this.startWeatherService();
		// London's 46°F gives (46 - 32) * 5 / 9 = 7.78 by the Fahrenheit-to-Celsius formula, and
		// the expected text is 7°C.
		awaitText(first(this.root, WeatherView.class), "7\u00B0C");
	}
}
