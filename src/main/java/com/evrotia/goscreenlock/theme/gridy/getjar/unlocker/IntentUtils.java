/*
 * Guarded PackageManager lookups used before launching an app: one gets a package's launch intent,
 * the other checks that some activity accepts an intent.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.unlocker;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public final class IntentUtils {
	public static boolean canResolveIntent(final Context context, final Intent intent) {
		try {
			// MATCH_DEFAULT_ONLY counts only activities accepting CATEGORY_DEFAULT, the ones an
			// implicit start can reach; zero matches or any exception give false.
			if (context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
				return true;
			}
		} catch (final Exception e) {

		}

		return false;
	}

	public static Intent getLaunchIntent(final Context context, final String pkg) {
		Intent intent = null;

		try {
			intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
		} catch (final Exception e) {
			e.printStackTrace();
		}

		// Null when the lookup throws or the package has no launch intent.
		return intent;
	}
}
