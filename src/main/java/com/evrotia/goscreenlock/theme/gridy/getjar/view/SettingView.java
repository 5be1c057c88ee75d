/*
 * Stacks the settings panel above a selector bar in a bottom-aligned frame, and passes lifecycle
 * calls down to both. setColorRates only stores the colours, and onThemeChanged then applies them
 * to the bar, so the two must be called in that order. A tapped tab comes in through showSetting,
 * which marks the tab and opens the panel on it; reset undoes both. A colour change made in the
 * panel comes back through refreshSettings.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.gridy.getjar.util.CubeConfig;
import com.evrotia.goscreenlock.theme.gridy.getjar.util.LifecycleListener;

/**
 * The setting bar at the bottom of the lock screen and the panel it opens. It is the 8th element
 * of the theme: its colours are cubeColorRates[7].
 */
public final class SettingView extends FrameLayout implements CubeElement, LifecycleListener {
	/**
	 * Height of the bar, scaled once when the class loads, e.g. 100 at scaleY 1.
	 */
	public static int selectorHeight = (int) (100 * CubeConfig.scaleY);

	private CubeLayout layout;
	private SettingSelectorView selector;
	private SettingPanelView panel;
	private int faceColor;
	private int textColor;

	public SettingView(Context context, CubeLayout layout) {
		super(context);
		this.layout = layout;

		panel = new SettingPanelView(context, this);
		// The panel spans the full screen width and is 600 scaled by scaleX tall, for example 600
		// pixels at scaleX 1. The margin puts its bottom edge on the top edge of the bar.
		LayoutParams params = new LayoutParams(CubeConfig.screenWidth, (int) (600 * CubeConfig.scaleX), Gravity.BOTTOM);
		params.bottomMargin = selectorHeight;
		addView(panel, params);

		// The bar is added after the panel, so the frame draws the bar on top wherever the two
		// overlap.
		selector = new SettingSelectorView(context, this);
		addView(selector, new LayoutParams(CubeConfig.screenWidth, selectorHeight, Gravity.BOTTOM));
	}

	/** Closes the panel and returns the bar to its icon page. */
	public final void reset() {
		panel.hide();
		selector.setCurrentItem(0);
		selector.setSelectedType(SettingType.None);
	}

	/** A tab of the bar: opens the panel on it. */
	final void showSetting(SettingType type) {
		selector.setSelectedType(type);
		panel.showSetting(type);
	}

	/** After a colour change: the lock screen takes the colours, and they are saved. */
	final void refreshSettings() {
		layout.refreshTheme();
		CubeConfig.saveCubeSettings(getContext());
	}

	@Override
	public final void setColorRates(float[] colorRates) {
		faceColor = CubeConfig.getGradientColorWithAlpha(colorRates[0], colorRates[1]);
		textColor = CubeConfig.getGradientColor(colorRates[2]);
	}

	@Override
	public final void onThemeChanged() {
		selector.setBackgroundColor(faceColor);
		selector.setNormalColor(textColor);
	}

	@Override
	public final void onStart(Bundle data) {
		// Every child must implement LifecycleListener, or this cast throws ClassCastException.
		for (int i = 0; i < getChildCount(); i++) {
			((LifecycleListener) getChildAt(i)).onStart(data);
		}
	}

	@Override
	public final void onResume() {
		for (int i = 0; i < getChildCount(); i++) {
			((LifecycleListener) getChildAt(i)).onResume();
		}
	}

	@Override
	public final void onPause() {
		for (int i = 0; i < getChildCount(); i++) {
			((LifecycleListener) getChildAt(i)).onPause();
		}
	}

	@Override
	public final void onStop() {
		for (int i = 0; i < getChildCount(); i++) {
			((LifecycleListener) getChildAt(i)).onStop();
		}
	}

	@Override
	public final void onDestroy() {
		for (int i = 0; i < getChildCount(); i++) {
			((LifecycleListener) getChildAt(i)).onDestroy();
		}
		// The children are told first, and only then is the layout dropped. A later
		// refreshSettings call would have no layout to refresh.
		layout = null;
		removeAllViews();
	}

	@Override
	public final void onMonitor(Bundle data) {
	}

	@Override
	public final void updateWeatherInfos(Bundle data) {
	}
}
