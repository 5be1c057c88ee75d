package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
    
    final AddCityActivity activity;
    
    DialogDismissListener(AddCityActivity addCityActivity) {
        activity = addCityActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Only with a pending result set: its task is cancelled, then the city pager is reset. Otherwise a
        // dismiss does nothing.
        if (activity.pendingResult != null) {
            activity.pendingResult.cancelTask();
            AddCityActivity.resetCityPager(activity);
        }
    }
}
