// A plain stand-in for the offers/points SDK's points listener (outside code that cannot be had).
package com.tapjoy.sdk.android.publisher;

public interface p {

	void a(String currencyName, int pointTotal);
}
