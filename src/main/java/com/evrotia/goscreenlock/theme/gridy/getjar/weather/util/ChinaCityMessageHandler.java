/*
 * Handles location messages for AddChinaCityActivity on the thread that owns the handler. Every
 * known code (2 timeout, 3 server error, 4 located, 5 failed) first resets the locate button. Code
 * 4 carries a CityInfo in obj and offers it in a dialog whose positive button adds it through
 * AddGpsCityClickListener. Code 5 also stops locating before it shows its message.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.gridy.getjar.R;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.model.CityInfo;

import java.lang.ref.WeakReference;

final class ChinaCityMessageHandler extends Handler {
    
    /**
     * A weak reference, so pending messages do not keep a closed activity in memory; once it is
     * collected, messages are dropped.
     */
    WeakReference activityRef;
    
    public ChinaCityMessageHandler(AddChinaCityActivity activity) {
        activityRef = new WeakReference(activity);
    }
    
    @Override
    public final void handleMessage(Message message) {
        AddChinaCityActivity activity = (AddChinaCityActivity) activityRef.get();
        if (activity != null) {
            switch (message.what) {
            // locate timeout
            case 2:
                AddChinaCityActivity.resetLocateButton(activity);
                Toast.makeText(activity, R.string.locate_timeout, Toast.LENGTH_SHORT).show();
                break;
            
            // show network error when connect to remote server.
            case 3:
                AddChinaCityActivity.resetLocateButton(activity);
                AddChinaCityActivity.showMessage(activity,
                        activity.getString(R.string.addcity_gps_server_no));
                break;
            
            // offer to add the located city
            case 4:
                AddChinaCityActivity.resetLocateButton(activity);
                final CityInfo cityFromGps = (CityInfo) message.obj;
                // The dialog is skipped once the activity is destroyed, so a late location result
                // shows nothing.
                if (!activity.destroyed) {
                    // Builds "name,state(country)" and leaves out each empty part. For example, "X",
                    // "Y", "Z" give "X,Y(Z)"; only a country gives "(Z)".
                    StringBuilder stringBuilder = new StringBuilder();
                    if (!TextUtils.isEmpty(cityFromGps.getCityName()))
                        stringBuilder.append(cityFromGps.getCityName());
                    if (!TextUtils.isEmpty(cityFromGps.getState()))
                        stringBuilder.append(",").append(cityFromGps.getState());
                    if (!TextUtils.isEmpty(cityFromGps.getCountry()))
                        stringBuilder.append("(").append(cityFromGps.getCountry()).append(")");

                    // The tips text fills the addcity_gps_result_ok format with the built name,
                    // for example "X,Y(Z)". The negative button does nothing.
                    AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                    builder
                            .setCurrentCityTitle()
                            .setTips(
                                    String.format(
                                            activity.getString(R.string.addcity_gps_result_ok),
                                            stringBuilder.toString()))
                            .setPositiveButton(R.string.addcity_gps_add_button,
                                    new AddGpsCityClickListener(this, cityFromGps, activity))
                            .setNegativeButton(new DismissGpsDialogListener(this)).show();
                }
                break;
            
            // locating failed
            case 5:
                // Only this failure case also calls stopLocating; timeout and server error just
                // reset the button.
                AddChinaCityActivity.resetLocateButton(activity);
                AddChinaCityActivity.stopLocating(activity);
                AddChinaCityActivity.showMessage(activity,
                        activity.getString(R.string.addcity_gps_result_no));
                break;
            }
        }
    }
}
