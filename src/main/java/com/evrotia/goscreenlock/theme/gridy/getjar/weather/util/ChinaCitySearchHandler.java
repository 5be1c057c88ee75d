/*
 * Applies city search results to AddChinaCityActivity. Every message first dismisses the progress
 * dialog if the activity is alive. Code 1 reports a server error, 3 shows search tips, and 4
 * reports no network. Code 2 installs a CityListResult as cityPager, rebuilds searchResultList
 * from its cities in order and refreshes searchAdapter.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.gridy.getjar.R;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.model.CityListResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

final class ChinaCitySearchHandler extends Handler {
    
    /**
     * Weakly held, so queued search results do not keep a finished activity alive; once it is
     * gone, messages are ignored.
     */
    WeakReference activityRef;
    
    public ChinaCitySearchHandler(AddChinaCityActivity addChinaCityActivity) {
        activityRef = new WeakReference(addChinaCityActivity);
    }

    @Override
    public final void handleMessage(final Message message) {
        AddChinaCityActivity activity = (AddChinaCityActivity) this.activityRef.get();
        if (activity != null) {
            // Dismissal is skipped once the activity is destroyed.
            if (activity.progressDialog != null && !activity.destroyed) {
                activity.progressDialog.dismiss();
            }
            
            switch (message.what) {
            
            case 1:
                Toast.makeText(activity, R.string.addcity_search_server_error, Toast.LENGTH_SHORT).show();
                AddChinaCityActivity.showSearchTips(activity, false);
                break;
                
            case 2:
                activity.cityPager = null;
                AddChinaCityActivity.startSearchMode(activity);
                // The old names are cleared first, so the list holds only the new page.
                activity.searchResultList.clear();
                // For code 2, obj must be a CityListResult whose getCities() is a list of CityInfo.
                activity.cityPager = (CityListResult) message.obj;
                for (CityInfo cityInfo : (ArrayList<CityInfo>) activity.cityPager.getCities()) {
                    // Names keep the order of the page's list, so row positions match indexes in
                    // getCities().
                    activity.searchResultList.add(cityInfo.getDisplayName());
                }
                // The adapter reads searchResultList and cityPager, so both must be set before
                // this refresh.
                activity.searchAdapter.notifyDataSetChanged();
                // The list returns to its top row unless isLoadMore() of the new page is true.
                if(!activity.cityPager.isLoadMore()) {
                    activity.cityListView.setSelection(0);
                }
                break;
                
            case 3:
                AddChinaCityActivity.showSearchTips(activity, true);
                break;
                
            case 4:
                Toast.makeText(activity, R.string.addcity_search_no_network, Toast.LENGTH_SHORT).show();
                AddChinaCityActivity.showSearchTips(activity, false);
                break;
            default:
                break;
            }

            // Runs only while the activity is still referenced.
            super.handleMessage(message);
        }
    }
}
