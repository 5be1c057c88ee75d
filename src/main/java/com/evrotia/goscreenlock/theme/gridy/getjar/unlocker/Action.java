/*
 * Plain constants; reordering them changes ordinal() and values() positions, which any
 * ordinal-based mapping would follow.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.unlocker;

/**
 * What an unlock leads to. UnlockLauncher.launchAction turns each one into the host's broadcast.
 */
public enum Action {
	HOME, PHONE, MESSAGING, CAMERA, WEATHER, CALCULATOR, EMAIL, MUSIC, ALARM, GALLERY, MAPS, BROWSER, BATTERY, GUI, MARKET, CALENDAR, GOLOCKER;
}
