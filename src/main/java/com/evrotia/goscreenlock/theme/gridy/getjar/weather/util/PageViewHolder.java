/*
 * Caches one row's title and icon views, so SearchResultAdapter can reuse a recycled row through
 * its tag without looking the views up again.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.widget.ImageView;
import android.widget.TextView;

final class PageViewHolder {
    TextView title;
    ImageView moreIcon;
    final AddChinaCityActivity activity;
    
    PageViewHolder(AddChinaCityActivity addChinaCityActivity) {
        activity = addChinaCityActivity;
    }
}
