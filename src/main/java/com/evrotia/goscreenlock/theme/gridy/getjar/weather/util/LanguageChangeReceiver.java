/*
 * Finishes PopularcityActivity when a broadcast arrives while the default locale's language is
 * Chinese; the intent's action is not checked, so registration decides which broadcasts trigger
 * it.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Locale;

final class LanguageChangeReceiver extends BroadcastReceiver {
	final PopularcityActivity activity;

	LanguageChangeReceiver(PopularcityActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (Locale.getDefault().getLanguage()
				.equalsIgnoreCase(Locale.CHINESE.getLanguage())) {
			activity.finish();
		}
	}
}
