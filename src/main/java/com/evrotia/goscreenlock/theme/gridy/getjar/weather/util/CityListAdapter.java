package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.gridy.getjar.R;

/**
 * Lists the activity's cityList. Every call reads the list afresh, so the count and rows always
 * follow the activity's current list.
 */
final class CityListAdapter extends BaseAdapter {
	final BrowseCityActivity activity;

	private CityListAdapter(BrowseCityActivity paramBrowseCityActivity) {
		super();
		activity = paramBrowseCityActivity;
	}

	/**
	 * The byte argument is ignored; this only forwards to the private constructor.
	 */
	CityListAdapter(BrowseCityActivity paramBrowseCityActivity, byte ignored) {
		this(paramBrowseCityActivity);
	}

	@Override
	public final int getCount() {
		return activity.cityList.size();
	}

	@Override
	public final Object getItem(int paramInt) {
		// Positions outside the list return Integer 0 rather than throwing.
		if ((paramInt < 0) || (paramInt >= activity.cityList.size()))
			return Integer.valueOf(0);
		else
			return activity.cityList.get(paramInt);
	}

	@Override
	public final long getItemId(int paramInt) {
		return paramInt;
	}

	@Override
	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		CityViewHolder localCityViewHolder = null;
		// A recycled view already carries its holder in its tag, so inflating and looking up views
		// happens only for new rows.
		if (paramView == null) {
			paramView = activity.inflater.inflate(
					R.layout.weather_addcity_list_item_layout, paramViewGroup,
					false);
			localCityViewHolder = new CityViewHolder(activity);
			localCityViewHolder.titleView = ((TextView) paramView
					.findViewById(R.id.addcity_list_item_title));
			localCityViewHolder.moreIcon = ((ImageView) paramView
					.findViewById(R.id.addcity_list_item_more));
			paramView.setTag(localCityViewHolder);
		} else {
			localCityViewHolder = (CityViewHolder) paramView.getTag();
		}
		// For an out-of-range position, a recycled row keeps the previous row's text and icon.
		if ((paramInt >= 0) && (paramInt < activity.cityList.size())) {
			localCityViewHolder.titleView
					.setText((CharSequence) activity.cityList.get(paramInt));
			// Visibility is set on both paths because a recycled row keeps the previous row's icon
			// state. In mode 4 the icon is GONE; otherwise it is VISIBLE.
			if (activity.mode == 4) {
				localCityViewHolder.moreIcon.setVisibility(8);
				return paramView;
			}
			localCityViewHolder.moreIcon.setVisibility(0);
		}
		return paramView;
	}
}
