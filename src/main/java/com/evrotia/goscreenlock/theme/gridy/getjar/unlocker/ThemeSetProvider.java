/*
 * Keeps the theme set and the music package in a private preferences file, and tells up to two
 * callbacks when the theme set changes. Writes use commit(), which returns only once the value is
 * stored. Each callback slot holds one callback: a new registration replaces the old one, and
 * passing null clears it. Unset values read back as 0 for the theme set and null for the music
 * package.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.unlocker;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored theme set (0..2 a bundled wallpaper, 3 the picked picture) and music package. The
 * wallpaper index is the theme set under another name. A change reaches the lock screen through
 * the callbacks' onDismiss().
 */
public final class ThemeSetProvider {
	private static final String PREFS_NAME = "com.evrotia.goscreenlock.theme.gridy.getjar.themeset";
	private static UnlockCallback layoutCallback;
	private static UnlockCallback pickerCallback;

	private static SharedPreferences getPrefs(final Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static void register(final UnlockCallback callback) {
		layoutCallback = callback;
	}

	public static void setCallback(final UnlockCallback callback) {
		pickerCallback = callback;
	}

	public static String getMusicPackage(final Context context) {
		return getPrefs(context).getString("music_package", null);
	}

	public static void saveMusicPackage(final Context context, final String pkg) {
		getPrefs(context).edit().putString("music_package", pkg).commit();
	}

	public static int getThemeSet(final Context context) {
		return getPrefs(context).getInt("theme_set", 0);
	}

	public static void setThemeSet(final Context context, final int themeSet) {
		getPrefs(context).edit().putInt("theme_set", themeSet).commit();

		// The callbacks run after the commit, so each of them reads the new value. Storing the
		// same value again still notifies both, the layout callback first.
		if (layoutCallback != null) {
			layoutCallback.onDismiss();
		}

		if (pickerCallback != null) {
			pickerCallback.onDismiss();
		}
	}

	public static int getWallpaperIndex(final Context context) {
		return getThemeSet(context);
	}

	public static void setWallpaperIndex(final Context context, final int index) {
		setThemeSet(context, index);
	}
}
