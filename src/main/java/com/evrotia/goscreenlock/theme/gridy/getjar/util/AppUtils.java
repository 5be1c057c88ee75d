/*
 * Static helpers for the theme: a Chinese-locale check, current-date formatting, loading a
 * background image from a fixed path in the app's files directory, and sending unlock requests as
 * broadcasts. Both unlock senders use the same broadcast action and put the calling package in the
 * "theme" extra. They differ in the type code they set and in whether an Intent or a PendingIntent
 * is wrapped in a Bundle. The remaining helpers give a short vibration, open a URL (optionally
 * limited to one package) and test whether a package is installed. The launch and package helpers
 * report failures as false instead of throwing.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.util;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;

import java.io.File;
import java.util.Date;
import java.util.Locale;

public final class AppUtils {
	public static int defaultWidth = 480;
	public static int defaultHeight = 800;
	public static float defaultScale = 1;
	public static int defaultRadius = 25;
	public static boolean isEnabled = false;

	/**
	 * Locale.equals compares language and country together, so only zh_CN and zh_TW match; a bare
	 * "zh" locale or another Chinese region returns false.
	 */
	public static boolean isChineseLocale(Context context) {
		return context.getResources().getConfiguration().locale.equals(Locale.SIMPLIFIED_CHINESE)
				|| context.getResources().getConfiguration().locale.equals(Locale.TRADITIONAL_CHINESE);
	}

	/**
	 * Formats the current date with the given format.
	 */
	public static String formatDate(String format, Context context) {
		return com.evrotia.goscreenlock.theme.gridy.getjar.DateFormatter.format(format, new Date(), context).toString();
	}

	/**
	 * load background bitmap from internal storage
	 *
	 * @return Bitmap
	 */
	public static Bitmap loadBackgroundBitmap() {
		Bitmap bmp = null;
		// The path is fixed. When the file is missing or is not a regular file, the method returns
		// null without decoding anything.
		File f = new File("/data/data/com.evrotia.goscreenlock.theme.gridy.getjar/files/background.jpg");
		Log.e("ThemeBg", "bg file isFile()" + f.isFile() + "  " + f.exists());
		if (f.isFile()) {
			String imagePath = f.getAbsolutePath();
			BitmapFactory.Options opt = new BitmapFactory.Options();
			// RGB_565 stores 2 bytes per pixel and drops alpha, which halves memory compared with
			// ARGB_8888.
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			opt.inPurgeable = true;
			opt.inInputShareable = true;
			bmp = BitmapFactory.decodeFile(imagePath, opt);
		}
		return bmp;
	}

	/**
	 * Send unlock action
	 */
	public static void sendUnlockAction(Context context, String uri) {
		// Passing a null intent means the type is 1 when uri is non-null and 0 otherwise.
		AppUtils.sendUnlockActionWithIntent(context, uri, null);
	}

	/**
	 * A non-null intent takes priority over uri when the type is chosen. For example, a uri of "x"
	 * plus an intent gives type 3, and "x" is still sent as the "action" extra.
	 */
	public static void sendUnlockActionWithIntent(Context context, String uri, Intent intent) {
		Intent realIntent = new Intent("com.evrotia.goscreenlock.unlock");
		realIntent.putExtra("theme", context.getPackageName());
		if (intent != null) {
			realIntent.putExtra("type", 3);
			Bundle bundle = new Bundle();
			// The Intent is wrapped in a Bundle, and that Bundle is stored under the same
			// "shareIntent" key.
			bundle.putParcelable("shareIntent", intent);
			realIntent.putExtra("shareIntent", bundle);
		} else if (uri != null) {
			realIntent.putExtra("type", 1);
		} else {
			realIntent.putExtra("type", 0);
		}
		realIntent.putExtra("action", uri);
		// The (String) cast picks the putExtra(String, String) overload; a bare null would be an
		// ambiguous call and would not compile.
		realIntent.putExtra("pkgname", (String) null);
		realIntent.putExtra("classname", (String) null);
		context.sendBroadcast(realIntent);
	}

	/**
	 * A null context returns silently. Unlike sendUnlockActionWithIntent, this method sends empty
	 * strings instead of nulls for action, pkgname and classname.
	 */
	public static void sendUnlockPendingIntent(Context context, PendingIntent pendingIntent) {
		if (context == null) {
			return;
		}
		Intent realIntent = new Intent("com.evrotia.goscreenlock.unlock");
		realIntent.putExtra("theme", context.getPackageName());
		if (pendingIntent != null) {
			realIntent.putExtra("type", 4);
			Bundle bundle = new Bundle();
			bundle.putParcelable("shareIntent", pendingIntent);
			realIntent.putExtra("shareIntent", bundle);
		} else {
			realIntent.putExtra("type", 0);
		}
		realIntent.putExtra("action", "");
		realIntent.putExtra("pkgname", "");
		realIntent.putExtra("classname", "");
		context.sendBroadcast(realIntent);
	}

	public static void vibrate(Context context) {
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		// With a repeat index of -1 the pattern plays once: wait 50 ms, then vibrate for 50 ms.
		long[] pattern = { 50, 50 }; // OFF/ON/OFF/ON...
		vibrator.vibrate(pattern, -1);
	}

	/**
	 * @brief open the given url in an appropriate application.
	 *
	 * @return true if the activity was started.
	 */
	public static boolean openUrl(Context context, String uri) {
		// Returns false for a null uri, and for any exception thrown while starting the activity.
		boolean started = false;
		if (uri != null) {
			Uri u = Uri.parse(uri);
			if (u != null) {
				Intent intent = new Intent(Intent.ACTION_VIEW, u);
				// NEW_TASK is required when startActivity is called from a non-Activity context.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					context.startActivity(intent);
					started = true;
				} catch (ActivityNotFoundException e) {
				} catch (Exception e) {
				}

			}
		}
		return started;
	}

	/**
	 * uri must be non-null, because Uri.parse runs outside the try block.
	 */
	public static boolean openInMarket(Context context, String uri) {
		boolean started = false;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		// Resolution is limited to this one package. If it is absent, the
		// ActivityNotFoundException is caught and false is returned.
		intent.setPackage("com.android.vending");

		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
			started = true;
		} catch (ActivityNotFoundException e) {
		} catch (Exception e) {
		}
		return started;
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		boolean result = false;
		if (context != null && packageName != null) {
			try {
				// Only the lookup's success matters: any exception, not just
				// NameNotFoundException, counts as "not installed".
				context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SHARED_LIBRARY_FILES);
				result = true;
			} catch (PackageManager.NameNotFoundException e) {
			} catch (Exception e) {
			}
		}
		return result;
	}

}
