/*
 * Handles location messages for AddCityActivity. Every message, whatever its code, first resets
 * the locate button. Code 2 toasts a timeout, and 3 and 5 show location errors with different
 * texts, with 5 also resetting locating. Code 4 offers the CityInfo in obj through a dialog whose
 * positive button selects it.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.gridy.getjar.R;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.model.CityInfo;

import java.lang.ref.WeakReference;

final class CityMessageHandler extends Handler {
    
    /**
     * A weak reference, so queued messages cannot keep a closed activity alive.
     */
    WeakReference activityRef;
    
    public CityMessageHandler(AddCityActivity addCityActivity) {
        activityRef = new WeakReference(addCityActivity);
    }
    
    @Override
    public final void handleMessage(Message message) {
        AddCityActivity activity = (AddCityActivity) activityRef.get();
        if (activity != null) {
            AddCityActivity.resetLocateButton(activity);
            switch (message.what) {
            case 2:
                Toast.makeText(activity, R.string.locate_timeout, Toast.LENGTH_SHORT).show();
                break;
            case 3:
                AddCityActivity.showLocationError(activity,
                        activity.getString(R.string.addcity_gps_server_no));
                break;
            case 4:
                CityInfo cityInfo = (CityInfo) message.obj;

                // No dialog is shown on a destroyed activity.
                if (!activity.destroyed) {
                    // Builds "name,state(country)" and leaves out each empty part. For example, "X"
                    // with no state and the country "Z" gives "X(Z)".
                    StringBuilder buf = new StringBuilder();
                    if (!TextUtils.isEmpty(cityInfo.getCityName()))
                        buf.append(cityInfo.getCityName());
                    if (!TextUtils.isEmpty(cityInfo.getState()))
                        buf.append(",").append(cityInfo.getState());
                    if (!TextUtils.isEmpty(cityInfo.getCountry()))
                        buf.append("(").append(cityInfo.getCountry()).append(")");

                    // The positive button selects the city through GpsAddCityClickListener; the
                    // negative one does nothing.
                    AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                    builder
                            .setCurrentCityTitle()
                            .setTips(
                                    String.format(
                                            activity.getString(R.string.addcity_gps_result_ok),
                                            buf.toString()))
                            .setPositiveButton(R.string.addcity_gps_add_button,
                                    new GpsAddCityClickListener(this, cityInfo, activity))
                            .setNegativeButton(new GpsNoOpClickListener(this)).show();
                }
                break;
            case 5:
                // Unlike code 3, failure also resets the locating state.
                AddCityActivity.resetLocating(activity);
                AddCityActivity.showLocationError(activity,
                        activity.getString(R.string.addcity_gps_result_no));
                break;
            }
        }
    }
}
