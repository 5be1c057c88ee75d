/*
 * Turns AddCityActivity's cityNames and searchResult into list rows: an optional previous-page
 * row, one row per name, then an optional next-page row. It holds no copy of the data and reads
 * the activity's fields on every call.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.gridy.getjar.R;

final class AddCityListAdapter extends BaseAdapter {
    
    /**
     * The adapter's only data source; every count and row comes from this activity's fields.
     */
    final AddCityActivity activity;

    private AddCityListAdapter(AddCityActivity addCityActivity) {
        activity = addCityActivity;
    }

    AddCityListAdapter(AddCityActivity addCityActivity, byte marker) {
        this(addCityActivity);
    }
    
    /**
     * The paging rows are counted only when a result is set and names exist. For example, 5 names
     * with hasNextPage() true and a previous page give 7 rows.
     */
    public final int getCount() {
        // With no result or no names, no paging rows are added, so an empty result shows an empty
        // list.
        int size = activity.cityNames.size();
        if ((activity.searchResult != null) && (activity.cityNames.size() != 0)) {
            if (activity.searchResult.hasNextPage()) {
                size += 1;
            }
            if (activity.searchResult.getPreviousPage() != null) {
                size += 1;
            }
        }
        return size;
    }

    /**
     * The raw position indexes cityNames, with no offset for the previous-page row.
     */
    public final Object getItem(int position) {
        return activity.cityNames != null ? activity.cityNames.get(position) : null;
    }

    public final long getItemId(int position) {
        // The row position also serves as its id.
        return position;
    }

    public final View getView(int position, final View view, final ViewGroup parent) {
        CityPageViewHolder pageHolder;
        View convertView = view;
        
        // The holder is stored in the tag when a row is inflated, so recycled rows skip the
        // findViewById calls.
        if (convertView == null) {
            convertView = activity.layoutInflater.inflate(R.layout.weather_addcity_list_item_layout, parent, false);
            pageHolder = new CityPageViewHolder(activity);
            pageHolder.title = (TextView) convertView.findViewById(R.id.addcity_list_item_title);
            pageHolder.moreIcon = (ImageView) convertView.findViewById(R.id.addcity_list_item_more);
            convertView.setTag(pageHolder);
        } else {
            pageHolder = (CityPageViewHolder) convertView.getTag();
        }
        // Hidden on every bind, because one recycled view can serve all three row kinds.
        pageHolder.moreIcon.setVisibility(View.GONE);
        // With a previous page, row 0 is the previous-page entry and later rows shift by one. For
        // example, position 1 shows name index 0.
        if ((activity.searchResult != null) && (activity.searchResult.getPreviousPage() != null)) {
            if (position == 0) {
                pageHolder.title.setText(R.string.previous_page);
                // Centring sets the paging rows apart from left-aligned names.
                pageHolder.title.setGravity(Gravity.CENTER);
                return convertView;
            }
            // the first row holds the previous-page entry
            position -= 1;
        }
        
        if ((position >= 0) && (position < activity.cityNames.size())) {
            pageHolder.title.setText((CharSequence) activity.cityNames.get(position));
            // Gravity is set on every bind, because a recycled row may still be centred from a
            // paging row.
            pageHolder.title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else if (position == activity.cityNames.size()) {
            // With no names there is no next-page row, and the view is returned as it was.
            if (activity.cityNames.size() == 0) {
                return convertView;
            }
            pageHolder.title.setText(R.string.next_page);
            pageHolder.title.setGravity(Gravity.CENTER);
            return convertView;
        }
        
        return convertView;
    }
}
