/*
 * Static helpers for the launcher notification. They give a storage-folder check, installed and
 * downloaded checks for the launcher package, a marker-file writer, and a one-shot alarm that
 * broadcasts an action named after this package. The downloaded check and the marker file share
 * the folder that getStoragePath returns.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.evrotia.goscreenlock.theme.gridy.getjar.util.AppUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The launcher notification's helpers (guide/LauncherReceiver): the launcher it offers, the
 * folder of its marker file, and the alarms of its stages.
 */
public final class LauncherAdUtil {

	/** The launcher of the locker host's maker (the host's actions are named com.evrotia.*). */
	public static final String LAUNCHER_PACKAGE = "com.evrotia.launcher";

	/** The theme's folder on external storage, ending in "/"; null when there is no storage. */
	public static String getStoragePath() {
		// Returns null rather than a path when storage is not mounted, so callers must check
		// before appending file names.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		return Environment.getExternalStorageDirectory().getPath() + "/gridy/";
	}

	public static boolean isLauncherInstalled(Context context) {
		return AppUtils.isPackageInstalled(context, LAUNCHER_PACKAGE);
	}

	/** The launcher's package file waits in the theme's folder. */
	public static boolean isLauncherDownloaded(Context context) {
		String path = getStoragePath();
		// The package file is looked for as the folder, then the launcher package name, then
		// ".apk".
		return path != null && new File(path + LAUNCHER_PACKAGE + ".apk").exists();
	}

	/** Writes the marker file NotificationInfo.txt (the time it was posted) under path. */
	public static void saveNotificationInfo(String path, Context context) {
		// path must end in "/" because the file name is appended directly. The mkdirs result is
		// not checked, and a write failure is only printed, never thrown.
		new File(path).mkdirs();
		try {
			FileWriter out = new FileWriter(path + "NotificationInfo.txt");
			out.write(context.getPackageName() + " " + System.currentTimeMillis());
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Broadcasts this package's name + actionSuffix delayMs from now. */
	public static void scheduleBroadcast(Context context, long delayMs, String actionSuffix) {
		// Request code 0 and flags 0 make calls with the same action share one PendingIntent, so a
		// new call replaces the earlier alarm for that action.
		PendingIntent operation = PendingIntent.getBroadcast(context, 0,
				new Intent(context.getPackageName() + actionSuffix), 0);
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// RTC is wall-clock time and does not wake the device; a delay of 86400000 ms fires one
		// day later.
		alarms.set(AlarmManager.RTC, System.currentTimeMillis() + delayMs, operation);
	}
}
