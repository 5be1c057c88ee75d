/*
 * prepare must run before buildIntent, since the static time stays 0 until then; NEW_TASK lets the
 * intent start from a non-activity context.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.unlocker;

import android.content.Intent;
import android.net.Uri;

/**
 * Opens the calendar at the time taken by prepare().
 */
public final class CalendarIntents {
	private static long time;

	public static void prepare() {
		time = System.currentTimeMillis();
	}

	public static Intent buildIntent() {
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("content://com.android.calendar/time/" + time));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
}
