/*
 * Delivers city-search outcomes to the add-city screen on the thread whose looper this handler was
 * created on. It holds the activity only weakly, so a queued message cannot keep a closed screen
 * alive. Each message first dismisses the progress dialog unless the screen is stopped. It is then
 * routed by its what code: 2 rebuilds the city list, 1 and 4 show an error toast, and 3 shows the
 * search tips.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.gridy.getjar.R;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.model.CityListResult;

import java.lang.ref.WeakReference;
import java.util.Iterator;

final class AddCityHandler extends Handler
{
    /**
     * If the referent has been collected, handleMessage does nothing at all, not even the super
     * call.
     */
    WeakReference activityRef;

    AddCityHandler(AddCityActivity activity)
    {
        activityRef = new WeakReference(activity);
    }

    public final void handleMessage(Message message)
    {
        AddCityActivity activity = (AddCityActivity)activityRef.get();
        if (activity != null)
        {
            if (!activity.isStopped && activity.progressDialog != null)
                activity.progressDialog.dismiss();
            switch (message.what)
            {
            // Success: message.obj must be a CityListResult; the adapter's name list is rebuilt in
            // result order before the adapter is notified.
            case 2:
                AddCityActivity.startSearchMode(activity);
                activity.searchResult = null;
                activity.cityNames.clear();
                activity.searchResult = (CityListResult)message.obj;
                for (Iterator iterator = activity.searchResult.getCities().iterator(); iterator.hasNext(); activity.cityNames.add(((CityInfo)iterator.next()).getCityName()));
                AddCityActivity.showSearchTips(activity, false);
                activity.cityAdapter.notifyDataSetChanged();
                // A further page (isLoadMore) keeps the scroll position; a fresh search jumps back
                // to the first row.
                if (activity.searchResult.isLoadMore())
                    break;
                activity.cityListView.setSelection(0);
                break;

            case 1:
                Toast.makeText(activity, R.string.addcity_search_server_error, Toast.LENGTH_SHORT).show();
                AddCityActivity.showSearchTips(activity, false);
                break;

            case 4:
                Toast.makeText(activity, R.string.addcity_search_no_network, Toast.LENGTH_SHORT).show();
                AddCityActivity.showSearchTips(activity, false);
                break;

            case 3:
                // This is the only code that shows the tips rather than hiding them.
                AddCityActivity.showSearchTips(activity, true);
                break;
            }
            super.handleMessage(message);
        }
    }
}
