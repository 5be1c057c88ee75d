package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.gridy.getjar.R;

final class SearchResultAdapter extends BaseAdapter {
    final AddChinaCityActivity activity;

    private SearchResultAdapter(final AddChinaCityActivity activity) {
        this.activity = activity;
    }

    SearchResultAdapter(final AddChinaCityActivity activity, final byte marker) {
        this(activity);
    }

    /**
     * The paging rows are added only when a page is set and names exist. For example, 10 names
     * with both hasNextPage() true and a previous page give 12 rows.
     */
    public final int getCount() {
        int size = activity.searchResultList.size();
        if ((activity.cityPager != null) && (activity.searchResultList.size() != 0)) {
            if (activity.cityPager.hasNextPage()) {
                size += 1;
            }
            if (activity.cityPager.getPreviousPage() != null) {
                size += 1;
            }
        }
        return size;
    }

    /**
     * Rows carry no item object; only the position identifies them.
     */
    public final Object getItem(final int position) {
        return null;
    }

    public final long getItemId(final int position) {
        return position;
    }

    public final View getView(int position, final View view, final ViewGroup parent) {
        PageViewHolder pageViewHolder;
        View convertView;
        
        if (view == null) {
            convertView = activity.layoutInflater.inflate(R.layout.weather_addcity_list_item_layout, parent, false);
            pageViewHolder = new PageViewHolder(activity);
            pageViewHolder.title = ((TextView) convertView.findViewById(R.id.addcity_list_item_title));
            pageViewHolder.moreIcon = ((ImageView) convertView.findViewById(R.id.addcity_list_item_more));
            convertView.setTag(pageViewHolder);
        } else {
            convertView = view;
            pageViewHolder =  (PageViewHolder) convertView.getTag();
        }
        // Every row hides the "more" icon.
        pageViewHolder.moreIcon.setVisibility(View.GONE);
        // With a previous page, row 0 is the previous-page entry and later rows shift by one. For
        // example, position 3 shows name index 2.
        if ((activity.cityPager != null) && (activity.cityPager.getPreviousPage() != null)) {
            if (position == 0) {
                pageViewHolder.title.setText(R.string.previous_page);
                // Paging rows are centred; name rows below are centred vertically only.
                pageViewHolder.title.setGravity(Gravity.CENTER);
                return convertView;
            }
            // the first row holds the previous-page entry
            position -= 1;
        }
        
        if (position >= 0 && position < activity.searchResultList.size()) {
            pageViewHolder.title.setText((CharSequence) activity.searchResultList.get(position));
            pageViewHolder.title.setGravity(Gravity.CENTER_VERTICAL);
        } else if (position == activity.searchResultList.size()) {
            // With no names there is no next-page row, so the view is returned as it is.
            if (activity.searchResultList.size() == 0) {
                return convertView;
            }
            pageViewHolder.title.setText(R.string.next_page);
            pageViewHolder.title.setGravity(Gravity.CENTER);
        }
        return convertView;
    }
}
