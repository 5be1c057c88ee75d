/*
 * A notification badge whose count is LockSettings.callIndex, refreshed on each "call" monitor
 * message and again on every onStart.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

import android.content.Context;
import android.os.Bundle;

import com.evrotia.goscreenlock.theme.gridy.getjar.unlocker.Action;
import com.evrotia.goscreenlock.theme.gridy.getjar.util.LockSettings;

public final class CallActionView extends NotifyBadgeView {

	public CallActionView(Context context, CubeLayout cube, Action action) {
		super(context, cube, action);
	}

	@Override
	public final void onMonitor(Bundle msg) {
		String type = msg.getString("type");
		if (type.equals("call")) {
			setBadgeCount(LockSettings.callIndex);
		}
	}

	@Override
	public final void onStart(Bundle data) {
		// The parent's start handling runs first, then the badge is reset from the current call
		// count.
		super.onStart(data);
		setBadgeCount(LockSettings.callIndex);
	}
}
