/*
 * Shows each CityInfo of PopularcityActivity.cities as one row with its display name, reading the
 * activity's list and inflater directly instead of keeping copies. Rows reuse convertView when one
 * is given, but the title and icon views are looked up again on every bind.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.gridy.getjar.R;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.model.CityInfo;

/**
 * 热门城市列表adapter
 */
final class PopularCityListAdapter extends BaseAdapter {

    final PopularcityActivity activity;

    PopularCityListAdapter(PopularcityActivity activity) {
        this.activity = activity;
    }

    /**
     * The count is read from the activity's list on every call, so it always follows whatever list
     * the activity holds now. A null list counts as 0.
     */
    public int getCount() {
        return activity.cities != null ? activity.cities.size() : 0;
    }

    /**
     * This returns the position, not the CityInfo. Callers that need the city read it from
     * activity.cities.
     */
    public Object getItem(int position) {
        return position;
    }

    /**
     * The position also serves as the row id.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        // When the list is null or empty this returns null. getCount is 0 in that case.
        if (null != activity.cities && activity.cities.size() > 0) {
            if (convertView == null) {
                v = activity.inflater.inflate(R.layout.weather_addcity_list_item_layout,
                        parent, false);
            } else {
                v = convertView;
            }
            // Position indexes cities directly, and PopularcityActivity.onItemClick uses the same
            // index, so a row and its tap always refer to the same city.
            CityInfo city = activity.cities.get(position);
            TextView title = (TextView) v.findViewById(R.id.addcity_list_item_title);
            ImageView more = (ImageView) v.findViewById(R.id.addcity_list_item_more);
            title.setText(city.getDisplayName());
            // The more arrow in the shared list-item layout is hidden on every bind in this list.
            more.setVisibility(View.GONE);
        }
        return v;
    }
}
