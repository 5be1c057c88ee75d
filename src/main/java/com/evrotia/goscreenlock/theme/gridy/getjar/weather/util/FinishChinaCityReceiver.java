/*
 * Broadcast receiver that finishes its AddChinaCityActivity on every intent it gets. Action and
 * extras are never checked, so only its registration filter decides what triggers it.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FinishChinaCityReceiver extends BroadcastReceiver {

    final AddChinaCityActivity activity;

    FinishChinaCityReceiver(final AddChinaCityActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        activity.finish();
    }

}
