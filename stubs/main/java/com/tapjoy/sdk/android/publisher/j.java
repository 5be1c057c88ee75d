// A plain stand-in for the offers/points SDK's connection (outside code that cannot be had),
// written from TJCOffersWebView's calls only: no videos and no connection to the offers server.
package com.tapjoy.sdk.android.publisher;

public final class j {

	/** The connection to the offers server: none. */
	public static j a() {
		return null;
	}

	public void b() {
	}

	/** Video offers: none. */
	public static boolean k() {
		return false;
	}

	public static String g() {
		return "";
	}

	public static boolean j() {
		return false;
	}

	public static String f() {
		return "";
	}

	/** The client package. */
	public static String h() {
		return "";
	}
}
