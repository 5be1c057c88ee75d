/*
 * Deferred second half of an unlock click: when run, it launches the listener's stored action
 * through UnlockLauncher with the application context.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.unlocker;

final class DelayedUnlockTask implements Runnable {
	final UnlockClickListener listener;

	DelayedUnlockTask(final UnlockClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		UnlockLauncher.launchAction(this.listener.activity.getApplicationContext(), this.listener.action);
	}
}
