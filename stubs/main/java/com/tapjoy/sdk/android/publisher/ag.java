// A plain stand-in for an offers/points SDK listener (outside code that cannot be had); the
// stand-in never calls it.
package com.tapjoy.sdk.android.publisher;

public interface ag {
}
