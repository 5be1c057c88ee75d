package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
    
    final AddCityActivity activity;
    
    DialogDismissListener(AddCityActivity addCityActivity) {
        activity = addCityActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Only with a search task set: it is cancelled, then cleared. Otherwise a
        // dismiss does nothing.
        if (activity.searchTask != null) {
            activity.searchTask.cancelTask();
            AddCityActivity.clearSearchTask(activity);
        }
    }
}
