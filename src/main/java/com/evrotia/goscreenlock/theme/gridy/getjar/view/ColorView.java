/*
 * Shows three setting panels, two CircularDialView panels and a VerticalScaleView, as pages of a
 * pager that starts on the first page and handles no touches itself. Every lifecycle callback is
 * empty except onDestroy, which releases the panels; setPanelValues passes three values to the
 * panels and skips any that have been released.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.evrotia.goscreenlock.theme.gridy.getjar.util.LifecycleListener;

import java.util.ArrayList;
import java.util.List;

public class ColorView extends ViewPager implements LifecycleListener {

	private List panels = new ArrayList();

	private CircularDialView firstPanel;

	private CircularDialView secondPanel;

	private VerticalScaleView thirdPanel;

	public ColorView(Context context, SettingPanelView listener) {
		super(context);
		firstPanel = new CircularDialView(getContext(), listener);
		secondPanel = new ColorRateView(getContext(), listener);
		thirdPanel = new VerticalScaleView(getContext(), listener);

		panels.add(firstPanel);
		panels.add(secondPanel);
		panels.add(thirdPanel);
		setAdapter(new SettingSelectorPagerAdapter(panels));
		setCurrentItem(0);
	}

	/**
	 * 不处理触摸事件，页面不能手动滑动
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	@Override
	public void onResume() {

	}

	@Override
	public void onStart(Bundle data) {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void onDestroy() {
		firstPanel = null;
		secondPanel = null;
		thirdPanel = null;
		// The adapter holds this same list, so clearing it leaves the adapter with zero pages.
		panels.clear();
		panels = null;
	}

	@Override
	public void onMonitor(Bundle params) {

	}

	@Override
	public void updateWeatherInfos(Bundle params) {

	}

	/**
	 * The array order differs from the page order: index 0 sets the second panel's angle, index 1
	 * the third panel's level and index 2 the first panel's angle. The array needs at least three
	 * entries while all three panels are set.
	 */
	public final void setPanelValues(float[] panelValues) {
		if (secondPanel != null) {
			secondPanel.setAngle(panelValues[0]);
		}
		if (thirdPanel != null) {
			thirdPanel.setLevel(panelValues[1]);
		}
		if (firstPanel != null) {
			firstPanel.setAngle(panelValues[2]);
		}
	}

}
