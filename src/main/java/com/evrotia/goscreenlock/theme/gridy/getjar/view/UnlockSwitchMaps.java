/*
 * Builds two lookup arrays from enum ordinals to small case numbers: directions map to 1-4 and
 * actions map to 1-5.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

import com.evrotia.goscreenlock.theme.gridy.getjar.unlocker.Action;

// Ordinal-to-case tables for switches on UnlockView.Direction and Action.
final class UnlockSwitchMaps {
	/**
	 * Each array is sized to its enum's constant count, and any constant that is not listed, or is
	 * missing at run time, keeps the default 0.
	 */
	static final int[] DIRECTION_MAP = new int[UnlockView.Direction.values().length];
	static final int[] ACTION_MAP;

	static {
		// Each assignment has its own try, so a NoSuchFieldError for one constant leaves only that
		// entry at 0 while the rest are still filled.
		try {
			DIRECTION_MAP[UnlockView.Direction.LEFT.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			DIRECTION_MAP[UnlockView.Direction.RIGHT.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			DIRECTION_MAP[UnlockView.Direction.UP.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			DIRECTION_MAP[UnlockView.Direction.DOWN.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
		ACTION_MAP = new int[Action.values().length];
		try {
			ACTION_MAP[Action.HOME.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			ACTION_MAP[Action.PHONE.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			ACTION_MAP[Action.MESSAGING.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			ACTION_MAP[Action.CAMERA.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			ACTION_MAP[Action.WEATHER.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
		}
	}
}
