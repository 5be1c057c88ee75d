/*
 * Shows three wallpaper thumbnails and a button that opens a wallpaper selection screen, and
 * starts out hidden. The chosen wallpaper is stored as an index through ThemeSetProvider. Tapping
 * a thumbnail saves its index, and applySelection then redraws all three so the stored one shows
 * its selected drawable. The view registers itself as ThemeSetProvider's callback, refreshes the
 * highlight in onResume and onDismiss, and forwards the other lifecycle calls to direct children
 * that implement LifecycleListener.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.gridy.getjar.R;
import com.evrotia.goscreenlock.theme.gridy.getjar.unlocker.ThemeSetProvider;
import com.evrotia.goscreenlock.theme.gridy.getjar.unlocker.UnlockCallback;
import com.evrotia.goscreenlock.theme.gridy.getjar.util.CubeConfig;
import com.evrotia.goscreenlock.theme.gridy.getjar.util.LifecycleListener;

public final class WallpaperPickerView  extends FrameLayout implements UnlockCallback, LifecycleListener {
	/**
	 * Thumbnail i uses thumbResIds[i] and selectedThumbResIds[i], so all three arrays must keep
	 * the same length.
	 */
	private WallpaperThumbView[] thumbs = new WallpaperThumbView[3];
	private int[] thumbResIds = new int[]{R.drawable.wp_1, R.drawable.wp_2, R.drawable.wp_3};
	private int[] selectedThumbResIds = new int[]{R.drawable.wp_1_sel, R.drawable.wp_2_sel, R.drawable.wp_3_sel};
	/**
	 * This value is computed at construction from CubeConfig.scaleX, so the scale must be set
	 * before this view is created.
	 */
	int thumbSize = (int) (180F * CubeConfig.scaleX);

	public WallpaperPickerView(Context context) {
		super(context);
		setVisibility(View.GONE);
		ThemeSetProvider.setCallback(this);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ((int) (450F * CubeConfig.scaleY)), Gravity.TOP | Gravity.LEFT);
		LinearLayout thumbRow = new LinearLayout(context);
		thumbRow.setOrientation(LinearLayout.HORIZONTAL);
		addView(thumbRow, layoutParams);
		
		// One params object is shared by all three thumbnails: each is 180 units square, scaled by
		// scaleX, with a 40-unit right margin.
		LinearLayout.LayoutParams thumbParams = new LinearLayout.LayoutParams(thumbSize, thumbSize);
		thumbParams.rightMargin = (int) (40F * CubeConfig.scaleX);
		thumbParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		for (int i=0; i<thumbs.length; i++) {
			thumbs[i] = new WallpaperThumbView(this, context, i);
			thumbs[i].setImageResource(thumbResIds[i]);
			// The same drawable serves as both image and background, and applySelection swaps the
			// two together.
			thumbs[i].setBackgroundResource(thumbResIds[i]);
			thumbRow.addView(thumbs[i], thumbParams);
		}
		layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		// The button is placed 240 scaled units from the top, below the 180-unit thumbnail row,
		// and centered horizontally.
		layoutParams.topMargin = (int) (240F * CubeConfig.scaleX);
		FrameLayout buttonFrame = new FrameLayout(context);
		addView(buttonFrame, layoutParams);
		
		layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL); 
		TextView tv = new TextView(context);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40 * CubeConfig.scaleX);
		tv.setTextColor(Color.WHITE);
		tv.setText(R.string.gridy_setting_wallpaperselect);
		tv.setSingleLine(true);
		tv.setLayoutParams(layoutParams);
		tv.setBackgroundResource(R.drawable.wallpaper_select);
		// Clicks open the selection screen through WallpaperSelectListener.
		tv.setOnClickListener(new WallpaperSelectListener(this));
		buttonFrame.addView(tv);
	}
	
	/**
	 * Reads the stored index for each thumbnail: the matching one gets its _sel drawable and the
	 * rest revert to normal, so index 1 highlights thumbs[1] with wp_2_sel. An index outside 0-2
	 * leaves every thumbnail unhighlighted.
	 */
	public final void applySelection() {
		for (WallpaperThumbView iView : thumbs) {
			if (iView != null && iView.index == ThemeSetProvider.getWallpaperIndex(this.getContext())) {
				iView.setImageResource(selectedThumbResIds[iView.index]);
				iView.setBackgroundResource(selectedThumbResIds[iView.index]);
			} else if (iView != null) {
				iView.setImageResource(thumbResIds[iView.index]);
				iView.setBackgroundResource(thumbResIds[iView.index]);
			}
		}
	}
	
	@Override
	public final void onResume() {
		// Only direct children are checked, so views nested in the row or the button frame are not
		// visited.
		for (int i = 0, count = getChildCount(); i < count; i++) {
			View child = getChildAt(i);
			if (child instanceof LifecycleListener) {
				((LifecycleListener)child).onResume();
			}
		}
		// This runs after the children, and it re-reads the stored index on every resume.
		applySelection();
	}

	/**
	 * Monitor and weather callbacks are ignored here, since both bodies are empty.
	 */
	@Override
	public final void onMonitor(Bundle monitorParam) {
	}

	@Override
	public final void updateWeatherInfos(Bundle bundle) {
	}

	/**
	 * Repeats applySelection's logic, so any change to the highlight rules has to be made in both
	 * places.
	 */
	@Override
	public final void onDismiss() {
		for (WallpaperThumbView iView : thumbs) {
			if (iView != null && iView.index == ThemeSetProvider.getWallpaperIndex(this.getContext())) {
				iView.setImageResource(selectedThumbResIds[iView.index]);
				iView.setBackgroundResource(selectedThumbResIds[iView.index]);
			} else if (iView != null) {
				iView.setImageResource(thumbResIds[iView.index]);
				iView.setBackgroundResource(thumbResIds[iView.index]);
			}
		}
	}

	@Override
	public final void onStart(Bundle data) {
		for (int i = 0, count = getChildCount(); i < count; i++) {
			View child = getChildAt(i);
			if (child instanceof LifecycleListener) {
				((LifecycleListener)child).onStart(data);
			}
		}
	}

	@Override
	public final void onPause() {
		for (int i = 0, count = getChildCount(); i < count; i++) {
			View child = getChildAt(i);
			if (child instanceof LifecycleListener) {
				((LifecycleListener)child).onPause();
			}
		}
	}

	@Override
	public final void onStop() {
		for (int i = 0, count = getChildCount(); i < count; i++) {
			View child = getChildAt(i);
			if (child instanceof LifecycleListener) {
				((LifecycleListener)child).onStop();
			}
		}
	}

	@Override
	public final void onDestroy() {
		for (int i = 0, count = getChildCount(); i < count; i++) {
			View child = getChildAt(i);
			if (child instanceof LifecycleListener) {
				((LifecycleListener)child).onDestroy();
			}
		}
		// Children are told first and removed afterwards, so they still have this parent while
		// they clean up.
		removeAllViews();
	}
}
