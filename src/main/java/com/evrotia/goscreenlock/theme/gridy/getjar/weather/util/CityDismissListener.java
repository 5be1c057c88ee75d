/*
 * When the city dialog is dismissed, cancels any search task the activity still holds and clears
 * the activity's reference to it; with no task held, dismissal does nothing.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.content.DialogInterface;

final class CityDismissListener implements DialogInterface.OnDismissListener {

    final AddChinaCityActivity activity;

    CityDismissListener(AddChinaCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (null != activity.searchTask) {
            activity.searchTask.cancelTask();
            AddChinaCityActivity.clearSearchTask(activity);
        }
    }
}
