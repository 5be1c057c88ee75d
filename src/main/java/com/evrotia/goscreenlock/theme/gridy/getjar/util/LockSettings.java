/*
 * Global static lock-screen settings that start with fixed defaults and are overwritten together
 * by loadFromBundle.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.util;

import android.os.Bundle;

public final class LockSettings {

	public static boolean isDisplayDate = true;
	public static String dateFormat = null;
	public static boolean isLockSound = true;
	public static boolean isUnlockSound = true;
	public static boolean isVibrate = true;
	public static int missedCall = 0;
	public static String name = null;
	public static boolean isTime24 = false;
	public static int callIndex = 0;
	public static int smsIndex = 0;
	public static int batteryState = 0;
	public static int batteryLevel = 100;
	public static boolean isLockBackground = true;
	public static boolean isFullScreen = false;
	public static boolean isWeatherServiceOpened = false;
	public static boolean isMissedCallServiceOpened = false;
	public static boolean isResumed = false;

	/**
	 * A null bundle leaves every field unchanged. isMissedCallServiceOpened and isResumed are
	 * never read from the bundle.
	 */
	public static void loadFromBundle(Bundle data) {
		if (data != null) {
			// Absent keys take the Bundle defaults of false, 0 or null. So a bundle without
			// "isdisplaydate" turns date display off, and one without "batterylevel" sets the
			// level to 0.
			isDisplayDate = data.getBoolean("isdisplaydate");
			dateFormat = data.getString("dateformat");
			isLockSound = data.getBoolean("islocksound");
			isUnlockSound = data.getBoolean("isunlocksound");
			isVibrate = data.getBoolean("isquake");
			name = data.getString("name");
			// Stored as an int, and only the value 1 selects 24-hour time.
			isTime24 = data.getInt("istime24") == 1 ? true : false;
			callIndex = data.getInt("call");
			smsIndex = data.getInt("sms");
			batteryState = data.getInt("batterystate");
			batteryLevel = data.getInt("batterylevel");
			// The mapping is inverted: 0 turns the lock background on, and any other value turns
			// it off.
			isLockBackground = (data.getInt("lockbg") == 0);
			isFullScreen = data.getBoolean("isfullscreen");
			isWeatherServiceOpened = data.getBoolean("isweatherserviceopened");
		}
	}
}
