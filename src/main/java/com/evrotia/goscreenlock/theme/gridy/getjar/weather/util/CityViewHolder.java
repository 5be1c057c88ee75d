/*
 * Caches one city row's title text and more icon so CityListAdapter can rebind recycled rows
 * without lookups.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.widget.ImageView;
import android.widget.TextView;

final class CityViewHolder {
	final BrowseCityActivity activity;

	CityViewHolder(BrowseCityActivity activity) {
		this.activity = activity;
	}

	ImageView moreIcon;
	TextView titleView;
}
