// A plain stand-in for the offers/points SDK (outside code that cannot be had), written from
// TJCOffersWebView's calls only. It answers unpaid: no points, and a spend fails, unless a test's
// own call to givePoints gives some.
package com.tapjoy.sdk.android.publisher;

public final class h {
	private static final String CURRENCY = "points";
	private static int points;

	/** For tests only: the one way points come to be. */
	public static void givePoints(final int amount) {
		points += amount;
	}

	public static void a() {
	}

	public static void a(final ag notifier) {
	}

	/** Reports the points the user has. */
	public static void a(final p notifier) {
		notifier.a(CURRENCY, points);
	}

	public static void a(final y notifier) {
	}

	/** Spends the price if the user has that many points; otherwise the spend fails. */
	public static void a(final int price, final z notifier) {
		if (price > points) {
			notifier.b("not enough points");
			return;
		}
		points -= price;
		notifier.b(CURRENCY, points);
	}
}
