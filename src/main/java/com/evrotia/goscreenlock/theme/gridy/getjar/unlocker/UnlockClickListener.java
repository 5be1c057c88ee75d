/*
 * Click handler that launches the GOLOCKER action at once, then one second later runs
 * DelayedUnlockTask to launch the action it was built with.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.unlocker;

import android.os.Handler;
import android.view.View;

final class UnlockClickListener implements View.OnClickListener {
	final UnlockActivity activity;
	final Action action;

	UnlockClickListener(final UnlockActivity activity, final Action action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	public final void onClick(final View button) {
		UnlockLauncher.launchAction(this.activity.getApplicationContext(), Action.GOLOCKER);
		// The Handler binds to the clicking thread's looper, so the task runs there 1000 ms later;
		// which view was clicked is ignored.
		new Handler().postDelayed(new DelayedUnlockTask(this), 1000);

	}
}
