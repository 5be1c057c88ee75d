/*
 * Feeds the activity's currentList of CityInfo entries to a grid, showing each city's name in an
 * inflated item whose TextView is cached as the view's tag.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.gridy.getjar.R;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.model.CityInfo;

final class CityGridAdapter extends BaseAdapter {
    final AddChinaCityActivity activity;

    CityGridAdapter(AddChinaCityActivity activity) {
        this.activity = activity;
    }

    public int getCount() {
        return activity.currentList != null ? activity.currentList.size() : 0;
    }

    /**
     * Returns the position itself rather than the CityInfo at it, so getItem(3) is 3.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        // With a null or empty list nothing is bound and null is returned; getCount reports 0 in
        // the null case.
        if (null != activity.currentList && activity.currentList.size() > 0) {
            if (convertView == null) {
                v = activity.layoutInflater.inflate(R.layout.weather_grid_city_item, parent, false);
                TextView termItem = (TextView) v.findViewById(R.id.text);
                // Storing the TextView as the tag lets recycled views skip findViewById on later
                // binds.
                v.setTag(termItem);
            } else {
                v = convertView;
            }
            TextView tv = (TextView) v.getTag();
            CityInfo city = (CityInfo) activity.currentList.get(position);
            tv.setText(city.getCityName());
        }
        return v;
    }
}
