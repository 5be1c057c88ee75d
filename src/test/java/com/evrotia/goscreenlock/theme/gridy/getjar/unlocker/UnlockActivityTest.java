/*
 * Robolectric test of UnlockActivity: a click on its first content view sends the LAUNCHER_LOCK
 * broadcast at once. The unlock for its action extra follows one second later, with the action
 * lower-cased from CAMERA to camera.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.unlocker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnlockActivityTest {

	@Test
	public void lockButtonLocksAtOnceAndRunsTheActionASecondLater() {
		final Intent start = new Intent(RuntimeEnvironment.getApplication(), UnlockActivity.class).putExtra("action", "CAMERA");
		final UnlockActivity activity = Robolectric.buildActivity(UnlockActivity.class, start).setup().get();
		final View button = activity.findViewById(android.R.id.content);
		((android.view.ViewGroup) button).getChildAt(0).performClick();

		final List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// Only the lock broadcast goes out during the click itself.
		assertEquals(1, sent.size());
		assertEquals("com.evrotia.intent.action.LAUNCHER_LOCK", sent.get(0).getAction());

		// Idling 999 ms and then 1 ms more pins the delay to exactly 1000 ms: nothing is sent at
		// 999, and the second broadcast comes at 1000.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
		assertEquals(1, sent.size());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals(2, sent.size());
		assertEquals("camera", sent.get(1).getStringExtra("action"));
	}
}
