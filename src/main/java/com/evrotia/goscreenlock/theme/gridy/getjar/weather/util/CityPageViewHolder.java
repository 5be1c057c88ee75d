/*
 * Holds a row's title and more-icon views so that AddCityListAdapter can take them back from a
 * recycled row's tag.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a row's title and icon views in the view tag, like PageViewHolder, for AddCityActivity.
 */
final class CityPageViewHolder {
    TextView title;
    ImageView moreIcon;
    final AddCityActivity activity;

    CityPageViewHolder(AddCityActivity addCityActivity) {
        activity = addCityActivity;
    }
}
