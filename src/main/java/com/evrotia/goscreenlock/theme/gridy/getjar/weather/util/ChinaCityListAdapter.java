/*
 * Adapter for the China city search list, reading the activity's searchResults on each call. It
 * has three states. A null list gives no rows. An empty list gives one disabled row with a grey
 * "try again" message. A filled list gives one enabled row per CityInfo, where the part of the
 * display name after ", " is greyed.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.gridy.getjar.R;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.model.CityInfo;

/**
 * Holds no data of its own; every count and row is read from the shared activity fields at call
 * time.
 */
final class ChinaCityListAdapter extends BaseAdapter {
    
    final AddChinaCityActivity activity;
    
    private ChinaCityListAdapter(AddChinaCityActivity addChinaCityActivity) {
        super();
        this.activity = addChinaCityActivity;
    }

    ChinaCityListAdapter(AddChinaCityActivity addChinaCityActivity, byte marker) {
        this(addChinaCityActivity);
    }
    
    /**
     * Null list gives 0, empty list gives 1 (the message row), otherwise the list size; for
     * example 5 cities give 5 rows.
     */
    public final int getCount() {
        return activity.searchResults != null ? activity.searchResults.size() > 0 ? activity.searchResults
                .size()
                : 1
                : 0;
    }

    public final Object getItem(int i) {
        return Integer.valueOf(i);
    }

    public final long getItemId(int i) {
        return i;
    }

    /**
     * Every row is disabled unless results exist, so the single message row shown for an empty
     * list cannot be clicked.
     */
    public final boolean isEnabled(int i) {
        return activity.searchResults != null && activity.searchResults.size() > 0;
    }

    public final View getView(int position, View view, ViewGroup parent) {
        TextView addCityItemTitle;
        ImageView addcityItemMore;
        String addCityTitle;
        if (activity.searchResults != null && activity.searchResults.size() > 0) {
            if (view == null) {
                view = activity.layoutInflater.inflate(R.layout.weather_china_list_city_item,
                        parent, false);
            }
            
            // Rows map one to one onto searchResults indexes, and each entry must be a CityInfo.
            CityInfo cityInfo = (CityInfo) activity.searchResults.get(position);
            addCityItemTitle = (TextView) view.findViewById(R.id.addcity_list_item_title);
            addcityItemMore = (ImageView) view.findViewById(R.id.addcity_list_item_more);
            // For "A, B", indexOf gives 1, so the grey span runs from 3 to the end and only "B" is
            // grey. With no ", " indexOf gives -1, and the span starts at 1.
            int hintStart = cityInfo.getDisplayName().indexOf(", ");
            addCityTitle = cityInfo.getDisplayName();
            SpannableStringBuilder styledTitle = new SpannableStringBuilder(
                    addCityTitle);
            styledTitle.setSpan(new ForegroundColorSpan(Color.GRAY), hintStart + 2,
                    addCityTitle.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            addCityItemTitle.setText(styledTitle);
            addcityItemMore.setVisibility(View.GONE);
        } else if (activity.searchResults != null && activity.searchResults.size() == 0) {
            if (view == null) {
                view = activity.layoutInflater.inflate(R.layout.weather_addcity_list_item_layout,
                        parent, false);
            }
            
            addCityItemTitle = (TextView) view.findViewById(R.id.addcity_list_item_title);
            addcityItemMore = (ImageView) view.findViewById(R.id.addcity_list_item_more);
            SpannableStringBuilder styledTitle = new SpannableStringBuilder(
                    addCityTitle = activity.getString(R.string.none_try_search_again));
            styledTitle.setSpan(new ForegroundColorSpan(Color.GRAY), 0,
                    addCityTitle.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            addCityItemTitle.setText(styledTitle);
            addcityItemMore.setVisibility(View.GONE);
        } else {
            // Reached only for a null list, where getCount is 0.
            view = null;
        }
        return view;
    }
}
