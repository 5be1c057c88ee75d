/*
 * Robolectric tests for UnlockLauncher.launchAction, which turns an Action into one of four
 * results. It sends an unlock broadcast of type 1 with a named action, type 3 with an Intent to
 * launch, or type 0 for a plain unlock, or else the LAUNCHER_LOCK broadcast. Music goes through
 * the package saved in ThemeSetProvider, or through a chooser panel placed in the static
 * UnlockLauncher.overlay. The tests install fake apps in the shadow package manager and read each
 * result from the last broadcast.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.unlocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnlockLauncherTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void tearDown() {
		// The overlay and its panel are static, so each test hides them to keep state from
		// reaching the next test.
		UnlockLauncher.hideOverlay();
	}

	private Intent lastBroadcast() {
		final List<Intent> sent = shadowOf(this.app).getBroadcastIntents();
		return sent.get(sent.size() - 1);
	}

	/**
	 * Checks the unlock action and type 3, then unwraps the Intent to launch. That Intent sits
	 * under the key shareIntent in a Bundle that is itself the shareIntent extra.
	 */
	private Intent launchedIntent(final Intent unlock) {
		assertEquals("com.evrotia.goscreenlock.unlock", unlock.getAction());
		assertEquals(3, unlock.getIntExtra("type", -1));
		return unlock.getBundleExtra("shareIntent").getParcelable("shareIntent");
	}

	/**
	 * Registers pkg.Player as an activity answering MAIN with the LAUNCHER and APP_MUSIC
	 * categories, so it matches a query for launchable music apps.
	 */
	private void installMusicApp(final String pkg) {
		final ComponentName component = new ComponentName(pkg, pkg + ".Player");
		shadowOf(this.app.getPackageManager()).addActivityIfNotPresent(component);
		final IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		filter.addCategory(Intent.CATEGORY_APP_MUSIC);
		shadowOf(this.app.getPackageManager()).addIntentFilterForActivity(component, filter);
	}

	@Test
	public void eachActionSendsItsUnlock() {
		// Pairs each Action name with the action extra it must send; MESSAGING maps to sms and GUI
		// to themepreview.
		final String[][] named = { { "BROWSER", "browser" }, { "CAMERA", "camera" }, { "PHONE", "phone" },
				{ "MESSAGING", "sms" }, { "GUI", "themepreview" } };
		for (final String[] pair : named) {
			UnlockLauncher.launchAction(this.app, Action.valueOf(pair[0]));
			// Each of these sends type 1, with the theme's own package name as the theme extra.
			assertEquals(1, this.lastBroadcast().getIntExtra("type", -1));
			assertEquals(pair[1], this.lastBroadcast().getStringExtra("action"));
			assertEquals(this.app.getPackageName(), this.lastBroadcast().getStringExtra("theme"));
		}

		// These actions send type 3 with an Intent to launch: an email-category intent, the
		// battery usage screen, a calendar content URI for a time, and the downloadGOWeater
		// action.
		UnlockLauncher.launchAction(this.app, Action.EMAIL);
		assertTrue(this.launchedIntent(this.lastBroadcast()).hasCategory(Intent.CATEGORY_APP_EMAIL));
		UnlockLauncher.launchAction(this.app, Action.BATTERY);
		assertEquals("com.android.settings.fuelgauge.PowerUsageSummary",
				this.launchedIntent(this.lastBroadcast()).getComponent().getClassName());
		UnlockLauncher.launchAction(this.app, Action.CALENDAR);
		assertTrue(this.launchedIntent(this.lastBroadcast()).getData().toString().startsWith("content://com.android.calendar/time/"));
		UnlockLauncher.launchAction(this.app, Action.WEATHER);
		assertEquals("com.evrotia.goscreenlock.theme.gridy.getjar.downloadGOWeater",
				this.launchedIntent(this.lastBroadcast()).getAction());

		UnlockLauncher.launchAction(this.app, Action.GOLOCKER);
		assertEquals("com.evrotia.intent.action.LAUNCHER_LOCK", this.lastBroadcast().getAction());

		// A null action falls through to a plain unlock: type 0 with no action extra.
		UnlockLauncher.launchAction(this.app, null);
		assertEquals(0, this.lastBroadcast().getIntExtra("type", -1));
		assertNull(this.lastBroadcast().getStringExtra("action"));
	}

	@Test
	public void calculatorAndClockAreFoundAmongInstalledPackages() {
		// Nothing installed: a plain unlock.
		UnlockLauncher.launchAction(this.app, Action.CALCULATOR);
		assertEquals(0, this.lastBroadcast().getIntExtra("type", -1));

		// Installing a package with the desk clock's name is enough. The launch intent then names
		// com.android.deskclock.DeskClock in that package and carries the LAUNCHER category.
		final PackageInfo clock = new PackageInfo();
		clock.packageName = "com.google.android.deskclock";
		shadowOf(this.app.getPackageManager()).installPackage(clock);
		UnlockLauncher.launchAction(this.app, Action.ALARM);
		final Intent intent = this.launchedIntent(this.lastBroadcast());
		assertEquals(new ComponentName("com.google.android.deskclock", "com.android.deskclock.DeskClock"), intent.getComponent());
		assertTrue(intent.hasCategory(Intent.CATEGORY_LAUNCHER));
	}

	@Test
	public void savedMusicPackageUnlocksStraightToIt() {
		this.installMusicApp("org.music.one");
		ThemeSetProvider.saveMusicPackage(this.app, "org.music.one");
		// A fresh overlay for the chooser; a child count of 0 afterwards shows that no chooser was
		// opened.
		UnlockLauncher.overlay = new FrameLayout(this.app);
		UnlockLauncher.launchAction(this.app, Action.MUSIC);
		assertEquals("org.music.one", this.launchedIntent(this.lastBroadcast()).getComponent().getPackageName());
		assertEquals(0, UnlockLauncher.overlay.getChildCount());
	}

	@Test
	public void musicChooserWithoutAppsGoesHomeAndWithOneLaunchesIt() {
		UnlockLauncher.overlay = new FrameLayout(this.app);
		UnlockLauncher.launchAction(this.app, Action.MUSIC);
		assertEquals(0, this.lastBroadcast().getIntExtra("type", -1));
		assertEquals(0, UnlockLauncher.overlay.getChildCount());
		UnlockLauncher.hideOverlay();

		// A saved package that no longer resolves falls back to the chooser.
		ThemeSetProvider.saveMusicPackage(this.app, "org.music.gone");
		// With one music app installed, the chooser does not ask; it launches that app and leaves
		// the overlay empty.
		this.installMusicApp("org.music.one");
		UnlockLauncher.overlay = new FrameLayout(this.app);
		UnlockLauncher.launchAction(this.app, Action.MUSIC);
		assertEquals("org.music.one", this.launchedIntent(this.lastBroadcast()).getComponent().getPackageName());
		assertEquals(0, UnlockLauncher.overlay.getChildCount());
	}

	@Test
	public void musicChooserWithSeveralAppsAsksAndAlwaysSavesTheChoice() {
		this.installMusicApp("org.music.one");
		this.installMusicApp("org.music.two");
		UnlockLauncher.overlay = new FrameLayout(this.app);
		UnlockLauncher.launchAction(this.app, Action.MUSIC);
		final UnlockDialogView panel = (UnlockDialogView) UnlockLauncher.overlay.getChildAt(0);
		assertEquals(View.VISIBLE, panel.getVisibility());

		// The panel's first child is a bar holding the MusicAppList, then the row of buttons.
		final LinearLayout bar = (LinearLayout) panel.getChildAt(0);
		final MusicAppList list = (MusicAppList) bar.getChildAt(0);
		final LinearLayout buttons = (LinearLayout) bar.getChildAt(1);
		// Selects the second listed app; which package that is depends on list order, so the test
		// reads it back from the broadcast.
		list.getChildAt(1).performClick();
		((Button) buttons.getChildAt(1)).performClick(); // Just once
		// Just once launches without saving, so nothing is stored and the next music action asks
		// again.
		assertNull(ThemeSetProvider.getMusicPackage(this.app));
		assertEquals(View.GONE, panel.getVisibility());
		final String chosen = this.launchedIntent(this.lastBroadcast()).getComponent().getPackageName();

		UnlockLauncher.launchAction(this.app, Action.MUSIC);
		assertEquals(View.VISIBLE, panel.getVisibility());
		((Button) buttons.getChildAt(0)).performClick(); // Always
		// Always stores the package selected earlier, so later music actions go straight to it, as
		// in savedMusicPackageUnlocksStraightToIt.
		assertEquals(chosen, ThemeSetProvider.getMusicPackage(this.app));
	}
}
