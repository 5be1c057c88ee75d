/*
 * Broadcast receiver that finishes its AddCityActivity on any received intent. It never checks the
 * action or extras, so its registration filter alone decides what closes the screen.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FinishCityReceiver extends BroadcastReceiver {

    final AddCityActivity activity;
    
    FinishCityReceiver(AddCityActivity addCityActivity) {
        activity = addCityActivity;
    }
    
    public final void onReceive(Context context, Intent intent) {
        activity.finish();
    }

}
