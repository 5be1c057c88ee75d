/*
 * Robolectric tests for ViewPageActivity, the guide. They cover its pager moving on by itself from
 * a background refresh thread, its install and preview buttons with the GOScreenLockInstallDialog
 * they start, PreviewTheme's lock screen, and the launcher notification that the guide's first
 * start schedules through AlarmManager. startGuide builds each guide and tearDown destroys it; a
 * test that destroys the guide itself nulls the field so tearDown skips it.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.evrotia.goscreenlock.theme.gridy.getjar.GOScreenLockInstallDialog;
import com.evrotia.goscreenlock.theme.gridy.getjar.LauncherAdUtil;
import com.evrotia.goscreenlock.theme.gridy.getjar.PreviewTheme;
import com.evrotia.goscreenlock.theme.gridy.getjar.R;
import com.evrotia.goscreenlock.theme.gridy.getjar.view.CubeLayout;
import com.evrotia.goscreenlock.theme.gridy.getjar.view.RootView;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;

/** The guide (the launcher screen), its buttons, the preview and the launcher notification. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private ActivityController<ViewPageActivity> guide;

	@After
	public void tearDown() {
		if (this.guide != null) {
			this.guide.destroy();
		}
	}

	private ViewPageActivity startGuide(Intent intent) {
		// setup() takes the activity through create, start and resume before it is returned.
		this.guide = Robolectric.buildActivity(ViewPageActivity.class, intent).setup();
		return this.guide.get();
	}

	private static void idle(long millis) {
		// Runs every main-looper task that falls due within the given time and advances the fake
		// clock; idle(0) runs only what is already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private Intent nextStarted() {
		return shadowOf(this.app).getNextStartedActivity();
	}

	@Test
	public void guidePagesMoveOnByThemselvesUntilTheScreenGoes() throws Exception {
		final ViewPageActivity activity = this.startGuide(null);
		final ViewPager pager = (ViewPager) activity.findViewById(R.id.guide_pager);
		// mScroller is a private ViewPager field, read by reflection to check that the guide
		// replaced the default scroller.
		final Field scroller = ViewPager.class.getDeclaredField("mScroller");
		scroller.setAccessible(true);
		assertTrue(scroller.get(pager) instanceof FixedDurationScroller);
		// The refresh thread asks for the next page at once, then every 1.5 s.
		for (int i = 0; i < 300 && pager.getCurrentItem() < 2; i++) {
			// The refresh thread runs in real time, so each pass sleeps 10 ms, for at most 300
			// passes or about 3 s, and idle(0) delivers whatever the thread posted to the main
			// looper.
			Thread.sleep(10);
			idle(0);
		}
		// Page 2 means two requests arrived: the one sent at once and the one sent 1.5 s later.
		assertEquals(2, pager.getCurrentItem());
		// The page scrolls in 200 ms; computeScroll is what each drawn frame calls.
		idle(100);
		pager.computeScroll();
		// Halfway through the 200 ms scroll, the offset lies strictly between one page width and
		// two.
		assertTrue(pager.getScrollX() > pager.getWidth() && pager.getScrollX() < 2 * pager.getWidth());
		idle(100);
		pager.computeScroll();
		// After the full 200 ms, the scroll ends exactly on page 2, at twice the page width.
		assertEquals(2 * pager.getWidth(), pager.getScrollX());

		this.guide.destroy();
		this.guide = null;
		// Destroying the guide must end the refresh thread; join waits up to 1 s, and the thread
		// must be dead after that.
		activity.refreshThread.join(1000);
		assertFalse(activity.refreshThread.isAlive());
	}

	@Test
	public void buttonsPromptTheLockerInstallWithOrWithoutClosingAndPreview() {
		final ViewPageActivity activity = this.startGuide(null);
		activity.findViewById(R.id.guide_install).performClick();
		final Intent prompt = this.nextStarted();
		assertEquals(GOScreenLockInstallDialog.class.getName(), prompt.getComponent().getClassName());
		// The plain install button leaves the guide open; only the last page's install-and-close
		// button finishes it.
		assertFalse(activity.isFinishing());

		final GOScreenLockInstallDialog dialog = Robolectric.buildActivity(GOScreenLockInstallDialog.class, prompt).setup().get();
		((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
		// Clicking the dialog's first content view starts a market intent for
		// com.evrotia.goscreenlock aimed at the com.android.vending package, and it finishes the
		// dialog.
		final Intent market = this.nextStarted();
		assertEquals(Uri.parse("market://details?id=com.evrotia.goscreenlock"), market.getData());
		assertEquals("com.android.vending", market.getPackage());
		assertTrue(dialog.isFinishing());

		activity.findViewById(R.id.guide_preview).performClick();
		assertEquals(PreviewTheme.class.getName(), this.nextStarted().getComponent().getClassName());

		// The last page's "install now and close": the prompt opens and the guide goes.
		activity.findViewById(R.id.guide_second_install_close).performClick();
		assertEquals(GOScreenLockInstallDialog.class.getName(), this.nextStarted().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void previewShowsTheLockScreen() {
		final ActivityController<PreviewTheme> preview = Robolectric.buildActivity(PreviewTheme.class).setup();
		final RootView root = (RootView) ((ViewGroup) preview.get().findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(root.getChildAt(0) instanceof CubeLayout);
		assertTrue(root.getChildAt(0).getWidth() > 0);
		preview.pause().stop().destroy();
		assertEquals(0, root.getChildCount());
	}

	@Test
	public void theGuidesFirstStartBringsTheLauncherNotificationOnce() throws Exception {
		// Mounted external storage lets the notification code write its marker file under
		// LauncherAdUtil.getStoragePath().
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final ShadowAlarmManager alarms = shadowOf((AlarmManager) this.app.getSystemService(Context.ALARM_SERVICE));
		final NotificationManager notifications = (NotificationManager) this.app.getSystemService(Context.NOTIFICATION_SERVICE);
		this.startGuide(null);
		this.guide.destroy();
		this.guide = null;

		// The guide's first start asked for the first stage; the alarm goes off.
		final ShadowAlarmManager.ScheduledAlarm first = alarms.getNextScheduledAlarm();
		assertEquals(this.app.getPackageName() + ".action.launcher_ad_first", shadowOf(first.operation).getSavedIntent().getAction());
		// Sending the PendingIntent does what the alarm would do when it fires; idle(0) then lets
		// the broadcast reach its receiver.
		first.operation.send();
		idle(0);
		assertEquals(1, shadowOf(notifications).size());
		final Notification posted = shadowOf(notifications).getAllNotifications().get(0);
		// Posting the notification also writes NotificationInfo.txt, the marker that later stops a
		// second one.
		assertTrue(new File(LauncherAdUtil.getStoragePath() + "NotificationInfo.txt").exists());
		final ShadowAlarmManager.ScheduledAlarm second = alarms.getNextScheduledAlarm();
		assertEquals(this.app.getPackageName() + ".action.launcher_ad_second", shadowOf(second.operation).getSavedIntent().getAction());
		// The second stage is due 864,000,000 ms, which is 10 days, after now, within a 5 s margin
		// for the time the test took.
		assertEquals(864000000L, second.triggerAtTime - System.currentTimeMillis(), 5000);

		// The marker file keeps it to one notification.
		notifications.cancelAll();
		// Sending the first stage again while the marker exists posts nothing, even though the
		// earlier notification was cancelled.
		first.operation.send();
		idle(0);
		assertEquals(0, shadowOf(notifications).size());

		// Its tap opens the guide, which opens the launcher's market page.
		final Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
		assertEquals(ViewPageActivity.class.getName(), tap.getComponent().getClassName());
		// With type_download_launcher set to 1, the guide opens the launcher's market page as soon
		// as it starts.
		assertEquals(1, tap.getIntExtra("type_download_launcher", 0));
		this.startGuide(tap);
		assertEquals(Uri.parse("market://details?id=" + LauncherAdUtil.LAUNCHER_PACKAGE), this.nextStarted().getData());
	}
}
