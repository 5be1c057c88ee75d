package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Locale;

final class LanguageChangeReceiver extends BroadcastReceiver {
	final PopularcityActivity activity;

	LanguageChangeReceiver(PopularcityActivity paramPopularcityActivity) {
		super();
		activity = paramPopularcityActivity;
	}

	@Override
	public final void onReceive(Context paramContext, Intent paramIntent) {
		// The intent is not inspected. The activity finishes only when the default language is
		// Chinese, and other languages are ignored.
		if (Locale.getDefault().getLanguage()
				.equalsIgnoreCase(Locale.CHINESE.getLanguage())) {
			activity.finish();
		}
	}
}
