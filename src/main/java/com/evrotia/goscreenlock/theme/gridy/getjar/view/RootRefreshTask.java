/*
 * A Runnable that calls refresh() on the RootView given at construction.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

final class RootRefreshTask implements Runnable {
	final RootView owner;

	RootRefreshTask(RootView rootView) {
		owner = rootView;
	}

	@Override
	public final void run() {
		owner.refresh();
	}
}
