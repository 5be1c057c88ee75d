/*
 * Starts the app the way a home screen would. The package manager resolves this package's
 * MAIN/LAUNCHER activity, the intent is made explicit with a new-task flag, and Robolectric builds
 * and sets up that class. The test then walks the content view to find the guide's ViewPager and
 * the visible buttons, waits for the automatic page change, and tears the activity down.
 */
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The app as a phone starts it: the launcher activity that the manifest names for MAIN/LAUNCHER,
 * started from the home screen. Run it with `mvn -q test -Dtest=PhoneStart`.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneStart {

	@Test
	public void run() throws Exception {
		final Context app = RuntimeEnvironment.getApplication();
		final Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		final ActivityInfo launcher = app.getPackageManager().resolveActivity(main, 0).activityInfo;
		System.out.println("launcher activity: " + launcher.name + " (" + app.getString(launcher.applicationInfo.labelRes) + ")");
		// Resolution only names the activity; making the intent explicit lets the built activity
		// see the same intent a real launch would carry.
		main.setClassName(launcher.packageName, launcher.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		final ActivityController<? extends Activity> controller = Robolectric
				.buildActivity(Class.forName(launcher.name).asSubclass(Activity.class), main).setup();
		final View screen = controller.get().findViewById(android.R.id.content);
		final ViewPager pager = find(screen, ViewPager.class);
		System.out.println("guide: page " + (pager.getCurrentItem() + 1) + " of " + pager.getAdapter().getCount());
		print(screen);
		// The pages move on by themselves every 1.5 s.
		Thread.sleep(1600);
		// The page change comes from a thread on the real clock, so the test first sleeps in wall
		// time. Idling 200 ms then runs what that thread posted and lets a 200 ms scroll finish.
		// With three pages, one step turns page 1 into page 2.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		System.out.println("guide, 1.6 s later: page " + (pager.getCurrentItem() + 1) + " of " + pager.getAdapter().getCount());
		controller.pause().stop().destroy();
	}

	/**
	 * Depth-first, in child order. A Button prints only when getGlobalVisibleRect finds part of it
	 * on screen, so hidden or clipped-off buttons are skipped.
	 */
	private static void print(View view) {
		if (view instanceof Button && view.getGlobalVisibleRect(new Rect())) {
			System.out.println("button: " + ((Button) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	/**
	 * Pre-order depth-first search that checks the view itself before its children and returns the
	 * first match, or null when the tree holds none.
	 */
	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				final T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
