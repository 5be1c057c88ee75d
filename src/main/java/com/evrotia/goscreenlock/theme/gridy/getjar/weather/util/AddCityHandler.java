package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.gridy.getjar.R;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.model.CityListResult;

import java.lang.ref.WeakReference;
import java.util.Iterator;

/**
 * Holds the activity only through a weak reference, so queued messages do not keep a closed
 * activity alive. Messages arriving after it is collected are dropped.
 */
final class AddCityHandler extends Handler
{
    WeakReference activityRef;

    AddCityHandler(AddCityActivity addcityactivity)
    {
        activityRef = new WeakReference(addcityactivity);
    }

    public final void handleMessage(Message message)
    {
        AddCityActivity addcityactivity = (AddCityActivity)activityRef.get();
        if (addcityactivity != null)
        {
            // The progress dialog is dismissed for every message type, but only while the activity
            // is not stopped.
            if (!addcityactivity.isStopped && addcityactivity.progressDialog != null)
                addcityactivity.progressDialog.dismiss();
            switch (message.what)
            {
            case 2: // '\002'
                AddCityActivity.startSearchMode(addcityactivity);
                addcityactivity.searchResult = null;
                addcityactivity.cityNames.clear();
                addcityactivity.searchResult = (CityListResult)message.obj;
                // Rebuilds the names in getCities order, so adapter positions match the result's
                // city indices.
                for (Iterator iterator = addcityactivity.searchResult.getCities().iterator(); iterator.hasNext(); addcityactivity.cityNames.add(((CityInfo)iterator.next()).getCityName()));
                AddCityActivity.showSearchTips(addcityactivity, false);
                addcityactivity.cityAdapter.notifyDataSetChanged();
                // Load-more results keep the scroll position; only a fresh search jumps back to
                // the top.
                if (addcityactivity.searchResult.isLoadMore())
                    break;
                addcityactivity.cityListView.setSelection(0);
                break;

            case 1: // '\001'
                Toast.makeText(addcityactivity, R.string.addcity_search_server_error, 0).show();
                AddCityActivity.showSearchTips(addcityactivity, false);
                break;

            case 4: // '\004'
                Toast.makeText(addcityactivity, R.string.addcity_search_no_network, 0).show();
                AddCityActivity.showSearchTips(addcityactivity, false);
                break;

            case 3: // '\003'
                // The only case that passes true; every other outcome passes false.
                AddCityActivity.showSearchTips(addcityactivity, true);
                break;
            }
            super.handleMessage(message);
        }
    }
}
