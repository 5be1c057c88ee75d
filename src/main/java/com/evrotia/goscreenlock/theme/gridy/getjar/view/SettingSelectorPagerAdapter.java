/*
 * Pager adapter that shows each view in the given list as one page and uses the view itself as the
 * page key. It keeps the caller's list rather than a copy, so changes to that list change the
 * pages.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class SettingSelectorPagerAdapter extends PagerAdapter {

	public List items;

	public SettingSelectorPagerAdapter(List items) {
		this.items = items;
	}

	/**
	 * The view is found by position in the list, not from the passed object, so the list must
	 * still hold it at that position.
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

	/**
	 * Adds the view as the pager's first child and returns it, so isViewFromObject can match it by
	 * identity.
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) items.get(position), 0);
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
		// No state is saved, and restoreState ignores what it is given.
		return null;
	}

	@Override
	public void startUpdate(View container) {

	}

}
