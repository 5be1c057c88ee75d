/*
 * Click handler for the ad row of AddChinaCityActivity; it keeps the activity only so it can
 * launch the market page from it.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.view.View;

import com.evrotia.goscreenlock.theme.gridy.getjar.util.AppUtils;

/**
 * The ad row opens the weather app's market page; AddChinaCityActivity.onResume hides the row
 * once that app is installed.
 */
final class AdViewClickListener implements View.OnClickListener {

    final AddChinaCityActivity activity;

    AdViewClickListener(AddChinaCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // openInMarket gets the activity as its context, together with a fixed market URI.
        AppUtils.openInMarket(activity, "market://details?id=com.gau.go.launcherex.gowidget.weatherwidget");
    }
}
