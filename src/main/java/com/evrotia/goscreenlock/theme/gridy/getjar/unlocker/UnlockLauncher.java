/*
 * Turns an Action into what the lock screen should do: most cases build an Intent or name an
 * action and send it as a com.evrotia.goscreenlock.unlock broadcast, GOLOCKER sends a lock
 * broadcast instead, and MUSIC may open a chooser panel. The panel and the ViewGroup it lives in
 * are static state: the host assigns overlay, showPanel builds the panel once and reuses it, and
 * hideOverlay detaches and clears both.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.unlocker;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.evrotia.goscreenlock.theme.gridy.getjar.util.AppUtils;

import java.util.List;

public final class UnlockLauncher {
	private static UnlockDialogView panel;
	public static ViewGroup overlay;

	public static void launchAction(final Context context, final Action action) {
		final Intent intent;
		// A null action becomes HOME, which has no case of its own, so it reaches default and
		// sends a plain unlock of type 0.
		switch (action != null ? action : Action.HOME) {
			case CALCULATOR: // Calculator

				intent = findLaunchableApp(context, new CalculatorAppEntry());
				break;

			case EMAIL: // Email

				// The CATEGORY_APP_* constants exist from API 15; older devices get a null intent
				// here, so the final broadcast carries type 0.
				if (Build.VERSION.SDK_INT >= 15) {
					intent = buildCategoryIntent(Intent.CATEGORY_APP_EMAIL);
				} else {
					intent = null;
				}

				break;

			case MUSIC: // Music

			{
				// A saved, resolvable package is launched directly; a missing, empty or
				// unresolvable one falls back to the chooser panel.
				final String pkg = ThemeSetProvider.getMusicPackage(context);

				if ((pkg != null) && !pkg.equals("")) {
					final Intent launchIntent = IntentUtils.getLaunchIntent(context, pkg);

					if (IntentUtils.canResolveIntent(context, launchIntent)) {
						AppUtils.sendUnlockActionWithIntent(context, null, launchIntent);
						return;
					}

					showPanel(context);
					return;
				}

				showPanel(context);
				return;
			}

			case ALARM: // Alarm

				intent = findLaunchableApp(context, new AlarmAppEntry());
				break;

			case GALLERY: // Gallery

				if (Build.VERSION.SDK_INT >= 15) {
					intent = buildCategoryIntent(Intent.CATEGORY_APP_GALLERY);
				} else {
					intent = new Intent(Intent.ACTION_VIEW, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					intent.addCategory(Intent.CATEGORY_DEFAULT);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}

				break;

			case MAPS: // Map

				if (Build.VERSION.SDK_INT >= 15) {
					intent = buildCategoryIntent(Intent.CATEGORY_APP_MAPS);
				} else {
					intent = null;
				}

				break;

			case BROWSER: // Browser

				// These cases pass only an action name (type 1) and return before the intent
				// broadcast at the end.
				sendUnlockBroadcast(context, "browser", null);
				return;

			case CAMERA: // Camera

				sendUnlockBroadcast(context, "camera", null);
				return;

			case PHONE: // Phone

				sendUnlockBroadcast(context, "phone", null);
				return;

			case BATTERY: // Battery

				intent = new Intent(Intent.ACTION_MAIN);
				intent.setClassName("com.android.settings", "com.android.settings.fuelgauge.PowerUsageSummary");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				break;

			case GUI: // GUI

				sendUnlockBroadcast(context, "themepreview", null);
				return;

			case MARKET: // Market

				if (Build.VERSION.SDK_INT >= 15) {
					intent = buildCategoryIntent(Intent.CATEGORY_APP_MARKET);
				} else {
					intent = null;
				}

				break;

			case WEATHER: // Weather

				intent = findWeatherIntent(context);
				break;

			case MESSAGING: // Messaging

				sendUnlockBroadcast(context, "sms", null);
				return;

			case CALENDAR: // Calendar

				CalendarIntents.prepare();
				intent = CalendarIntents.buildIntent();
				break;

			case GOLOCKER: // GOLocker

				context.sendBroadcast(new Intent("com.evrotia.intent.action.LAUNCHER_LOCK"));
				return;

			default:

				intent = null;
		}

		// Reached by every case that set intent; a null intent, as from default, yields type 0.
		sendUnlockBroadcast(context, null, intent);
	}

	private static void sendUnlockBroadcast(final Context context, final String action, final Intent intent) {
		final Intent unlockIntent = new Intent("com.evrotia.goscreenlock.unlock");

		unlockIntent.putExtra("theme", context.getPackageName());

		if (intent != null) {
			// type 3 carries an Intent wrapped in a Bundle under shareIntent, 1 only an action
			// name, 0 neither; an intent wins when both are given.
			unlockIntent.putExtra("type", 3);
			final Bundle extras = new Bundle();
			extras.putParcelable("shareIntent", intent);
			unlockIntent.putExtra("shareIntent", extras);
		} else if (action != null) {
			unlockIntent.putExtra("type", 1);
		} else {
			unlockIntent.putExtra("type", 0);
		}

		unlockIntent.putExtra("action", action);
		// The String cast picks the putExtra(String, String) overload; a bare null would be
		// ambiguous and not compile.
		unlockIntent.putExtra("pkgname", (String) null);
		unlockIntent.putExtra("classname", (String) null);

		context.sendBroadcast(unlockIntent);
	}

	private static Intent findLaunchableApp(final Context context, AppEntry appEntry) {
		List<PackageInfo> installedPackages = null;
		Intent resultIntent = null;

		try {
			installedPackages = context.getPackageManager().getInstalledPackages(PackageManager.GET_ACTIVITIES);

			boolean found = false;

			// The outer order is the installed-package list, so the first installed package
			// matching any entry wins, not the first entry; found stops both loops.
			for (int index = 0; (index < installedPackages.size()) && !found; index++) {
				final String packageName = installedPackages.get(index).packageName;

				for (final AppEntry entry : appEntry.entries) {
					if (packageName.contentEquals(entry.getPackageName())) {
						resultIntent = new Intent(Intent.ACTION_MAIN);
						resultIntent.setClassName(entry.getPackageName(), entry.getClassName());

						if (entry.isLauncher()) {
							resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
						}

						resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						found = true;
						break;
					}
				}
			}

		} catch (final Exception e) {
			e.printStackTrace();
		}

		if (installedPackages != null) {
			installedPackages.clear();
		}

		// Clearing entries leaves the AppEntry spent, so each call site creates a new one; after
		// an exception the intent built so far, usually null, is returned.
		appEntry.entries.clear();

		return resultIntent;
	}

	private static void showPanel(final Context context) {
		// Without an overlay nothing is shown, so the MUSIC fallback does nothing.
		if (overlay != null) {
			if (panel == null) {
				panel = new UnlockDialogView(context);

				// The panel is attached to overlay only when launchIfNoChoice did not already
				// launch something.
				if (!panel.launchIfNoChoice()) {
					overlay.addView(panel);
				}
			}

			panel.setVisibility(View.VISIBLE);
		}
	}

	public static final void hideOverlay() {
		if (overlay != null) {
			if (panel != null) {
				overlay.removeView(panel);
				panel = null;
			}

			// showPanel does nothing after this until the host assigns overlay again.
			overlay = null;
		}
	}

	private static Intent findWeatherIntent(final Context context) {
		Intent intent = null;

		final String[] weatherPackages = {
				"com.gau.go.launcherex.gowidget.weatherwidget", "com.macropinch.swan", "com.handmark.expressweather",
				"com.yahoo.mobile.client.android.weather", "com.weather.Weather", "com.aws.android",
				"com.accuweather.android"
		};

		// Checked in array order; the first installed package is used even if it has no launch
		// intent, in which case the fallback below applies.
		for (String appPackage : weatherPackages) {
			if (AppUtils.isPackageInstalled(context, appPackage)) {
				intent = context.getPackageManager().getLaunchIntentForPackage(appPackage);

				break;
			}
		}

		if (intent == null) {
			intent = new Intent("com.evrotia.goscreenlock.theme.gridy.getjar.downloadGOWeater");
		}

		return intent;
	}

	private static Intent buildCategoryIntent(final String category) {
		final Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(category);
		// NEW_TASK lets the intent be started from a non-activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
}
