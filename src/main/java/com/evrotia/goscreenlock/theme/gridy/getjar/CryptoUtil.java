/*
 * Every call to decrypt throws UnsupportedOperationException, whatever the value and key, so no
 * caller ever receives a result.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar;

/**
 * Exists for the build only: TJCOffersWebView.decryptValue (which nothing calls) names it. It
 * decodes nothing, and no working decoder is written here.
 */
public final class CryptoUtil {

	public static String decrypt(final String value, final String key) {
		throw new UnsupportedOperationException("decodes nothing");
	}
}
