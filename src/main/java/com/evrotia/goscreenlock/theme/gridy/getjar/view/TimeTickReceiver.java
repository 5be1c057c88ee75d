/*
 * Passes every broadcast it receives to its clock's updateTime without looking at the intent, so
 * the registration decides which broadcasts arrive.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Minute ticks update the clock.
 */
final class TimeTickReceiver extends BroadcastReceiver {
	final ClockView clock;

	TimeTickReceiver(ClockView clockView) {
		clock = clockView;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		clock.updateTime();
	}
}
