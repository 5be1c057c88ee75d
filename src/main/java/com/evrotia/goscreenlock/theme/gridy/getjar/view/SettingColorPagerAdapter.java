/*
 * Pager adapter that shows each view in the public items list as one page and uses the view itself
 * as the page key. No constructor sets items, so it must be assigned before the pager asks for the
 * count.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class SettingColorPagerAdapter extends PagerAdapter {

	public List items;

	/**
	 * The view is looked up by position in the list, so the list must not change while pages are
	 * shown.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) items.get(position));
	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) items.get(position), 0);
		// The returned view is the page key that isViewFromObject matches by identity.
		return items.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public Parcelable saveState() {
		// No page state is kept.
		return null;
	}

	@Override
	public void startUpdate(View container) {

	}

}
