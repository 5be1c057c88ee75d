/*
 * Compile-time constants are inlined into the classes that read them, so those classes must be
 * rebuilt after a change.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar;

/**
 * The theme's price in offer points and the product id its statistics records carry.
 */
public final class GetjarConfig {
	public static final int price = 100;
	public static final String productId = "gridy";
}
