// A plain stand-in for the offers/points SDK's logger (outside code that cannot be had).
package com.tapjoy.sdk.android.publisher;

import android.util.Log;

public final class x {

	public static void a(final String tag, final String message) {
		Log.d(tag, message);
	}

	public static void b(final String tag, final String message) {
		Log.e(tag, message);
	}
}
