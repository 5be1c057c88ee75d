/*
 * Both members are empty: building one keeps no reference to the activity, and onPointsSpent has
 * no effect.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar;

import android.app.Activity;

/**
 * The offers screen's hook for a finished purchase. The host learns of the purchase from the
 * screen's getJarResponse broadcast, so nothing more happens here.
 */
public final class TapjoyManager {

	public TapjoyManager(final Activity activity) {
	}

	public void onPointsSpent() {
	}
}
