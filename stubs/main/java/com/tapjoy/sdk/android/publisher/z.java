// A plain stand-in for the offers/points SDK's spend listener (outside code that cannot be had).
package com.tapjoy.sdk.android.publisher;

public interface z {

	void b(String currencyName, int pointTotal);

	void b(String error);
}
