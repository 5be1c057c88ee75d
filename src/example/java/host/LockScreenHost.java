/*
 * Drives the lock screen through one host session under Robolectric. A local weather stub's
 * address goes into preferences, a full-screen activity hosts RootView, and a receiver stands in
 * for the host's side of the theme's broadcasts. Steps must run in lifecycle order, with onStart
 * taking the settings before onResume. The main looper is advanced by hand with idle, so posted
 * work runs only when the test allows it. Monitor events, a simulated network fix and a tap on the
 * weather cube follow, then teardown in reverse order.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.gridy.getjar.view.RootView;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.util.WeatherService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import weatherservice.WeatherServiceStub;

/**
 * The locker host's part for the lock screen: it builds RootView, starts it with its settings,
 * resumes it, passes it monitor events and takes the theme's broadcasts. Run it with
 * `mvn -q test -Dtest=LockScreenHost`.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenHost {

	@Test
	public void run() throws Exception {
		final Context app = RuntimeEnvironment.getApplication();
		final WeatherServiceStub weather = new WeatherServiceStub();
		// commit writes synchronously, so the stub's address is stored before the weather service
		// is created further down.
		app.getSharedPreferences("weather_service", Context.MODE_PRIVATE).edit().putString("server", weather.start()).commit();

		// The host's lock window is full screen, with no title bar.
		final ActivityController<Activity> window = Robolectric.buildActivity(Activity.class);
		// The theme is set before setup because setup runs onCreate, where the window decor is
		// built from the current theme.
		window.get().setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
		final Activity host = window.setup().get();
		final IntentFilter filter = new IntentFilter("com.evrotia.goscreenlock.unlock");
		filter.addAction("com.evrotia.intent.action.LAUNCHER_LOCK");
		filter.addAction("com.evrotia.goscreenlock.notifycation.NOTIFYCATION_OPENED");
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				System.out.println("host got " + intent.getAction() + " " + intent.getExtras());
				// Only type 3 carries an intent to run. It sits as the parcelable "shareIntent"
				// inside a Bundle extra of the same name, and the host starts it on the theme's
				// behalf.
				if (intent.getIntExtra("type", -1) == 3) {
					final Intent carried = intent.getBundleExtra("shareIntent").getParcelable("shareIntent");
					System.out.println("host starts " + carried);
					host.startActivity(carried);
				}
			}
		}, filter);

		final RootView root = new RootView(host);
		host.setContentView(root);
		final Bundle settings = new Bundle();
		settings.putBoolean("isdisplaydate", true);
		settings.putString("dateformat", "default");
		settings.putInt("istime24", 1);
		settings.putInt("call", 1);
		settings.putInt("sms", 2);
		settings.putInt("batterystate", 0);
		settings.putInt("batterylevel", 80);
		settings.putInt("lockbg", 0);
		// The settings bundle goes in through onStart before onResume, the order the host uses.
		root.onStart(settings);
		root.onResume();

		// RootView starts the weather service half a second on; the device is near London.
		final LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		// Advancing 500 ms lets RootView's delayed service start run. Robolectric records the
		// start request instead of running the service, so the next line builds and creates it
		// from that recorded intent.
		idle(500);
		Robolectric.buildService(WeatherService.class, shadowOf(host.getApplication()).getNextStartedService()).create();
		idle(0);
		final Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(51.5);
		fix.setLongitude(-0.1);
		shadowOf(locations).simulateLocation(fix);

		final Bundle sms = new Bundle();
		sms.putString("type", "sms");
		sms.putInt("param", 3);
		root.onMonitor(sms);
		final Bundle battery = new Bundle();
		battery.putString("type", "batterylevel");
		battery.putInt("param", 75);
		root.onMonitor(battery);

		// Background work such as the request to the stub runs on real threads. Each pass
		// therefore sleeps 20 ms of wall time and then runs whatever they posted to the main
		// looper, about 2 s in all.
		for (int i = 0; i < 100; i++) {
			Thread.sleep(20);
			idle(0);
		}
		// The child indexes follow RootView's current layout: child 0 of the root, its child 2,
		// then that view's child 0. A layout change moves the cube and breaks these casts.
		final View weatherCube = ((ViewGroup) ((ViewGroup) root.getChildAt(0)).getChildAt(2)).getChildAt(0);
		System.out.println("lock screen weather: " + ((TextView) ((ViewGroup) ((ViewGroup) weatherCube).getChildAt(1)).getChildAt(1)).getText());
		// The user taps the weather cube: the theme asks the host to open its settings.
		final long now = SystemClock.uptimeMillis();
		weatherCube.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		weatherCube.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
		// A view posts its click on ACTION_UP rather than running it inside dispatch, so this idle
		// is what delivers the click and any broadcast it sends.
		idle(0);

		root.onPause();
		root.onStop();
		root.onDestroy();
		// The stub stops only after RootView's teardown has run.
		weather.stop();
	}

	/**
	 * Moves the main looper's clock forward by millis and runs every task due by then; 0 runs only
	 * what is already due.
	 */
	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
