/*
 * Feeds BrowseCityActivity's city list to a list view, reusing row views through CityViewHolder
 * tags. The adapter reads the activity's cityList and mode on every call, so changes there appear
 * on the next redraw.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.gridy.getjar.R;

final class CityListAdapter extends BaseAdapter {
	final BrowseCityActivity activity;

	private CityListAdapter(BrowseCityActivity activity) {
		super();
		this.activity = activity;
	}

	CityListAdapter(BrowseCityActivity activity, byte ignored) {
		this(activity);
	}

	@Override
	public final int getCount() {
		return activity.cityList.size();
	}

	@Override
	public final Object getItem(int position) {
		// Out-of-range positions return Integer 0 rather than throwing.
		if ((position < 0) || (position >= activity.cityList.size()))
			return Integer.valueOf(0);
		else
			return activity.cityList.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Row ids are positions, so an id follows the position, not the city, when the list
		// changes.
		return position;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		CityViewHolder holder = null;
		// New rows are inflated against parent without attaching, then tagged with a holder so
		// recycled rows skip findViewById.
		if (convertView == null) {
			convertView = activity.inflater.inflate(
					R.layout.weather_addcity_list_item_layout, parent,
					false);
			holder = new CityViewHolder(activity);
			holder.titleView = ((TextView) convertView
					.findViewById(R.id.addcity_list_item_title));
			holder.moreIcon = ((ImageView) convertView
					.findViewById(R.id.addcity_list_item_more));
			convertView.setTag(holder);
		} else {
			holder = (CityViewHolder) convertView.getTag();
		}
		if ((position >= 0) && (position < activity.cityList.size())) {
			holder.titleView
					.setText(activity.cityList.get(position));
			// Mode 4 hides the more icon; other modes set it visible explicitly because a recycled
			// row may carry a hidden icon.
			if (activity.mode == 4) {
				holder.moreIcon.setVisibility(View.GONE);
				return convertView;
			}
			holder.moreIcon.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
}
