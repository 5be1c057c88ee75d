/*
 * Extends an unlock target with a notification badge: a count label in the top-left corner drawn
 * over a dimmed mask image. Both stay hidden until setBadgeCount receives a positive count.
 * onThemeChanged recolours the label with colors[1] after the superclass has run, and onDestroy
 * clears this class's fields and inherited references after the superclass cleanup.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.gridy.getjar.R;
import com.evrotia.goscreenlock.theme.gridy.getjar.unlocker.Action;
import com.evrotia.goscreenlock.theme.gridy.getjar.util.CubeConfig;

public class NotifyBadgeView extends UnlockView {
	TextView badgeText;
	ImageView notifyMask;

	public NotifyBadgeView(Context context, CubeLayout cubeLayout, Action action) {
		super(context, cubeLayout, action);
		FrameLayout.LayoutParams maskParams = new FrameLayout.LayoutParams(((int) (100F * CubeConfig.scaleX)), ((int) (100F * CubeConfig.scaleX)), Gravity.TOP | Gravity.LEFT);
		notifyMask = new NotifyMaskImageView(this, context);
		notifyMask.setImageResource(R.drawable.notify_mask);

		addView(notifyMask, maskParams);
		// The mask is hidden at start, and within this class only setBadgeCount shows it.
		notifyMask.setVisibility(View.GONE);
		
		badgeText = new TextView(getContext());
		badgeText.setWillNotDraw(false);
		badgeText.setGravity(Gravity.CENTER);
		badgeText.setTypeface(RootView.fontTypeface);
		badgeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40 * CubeConfig.scaleX);
		badgeText.setSingleLine();

		int size = (int) (55F * CubeConfig.scaleX);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.LEFT);
		// The chained assignment sets both the top and right margins to 5 scaled units.
		layoutParams.rightMargin = (layoutParams.topMargin = (int) (5F * CubeConfig.scaleX));
		addView(badgeText, layoutParams);
	}

	final void setBadgeCount(int badgeCount) {
		// Only badgeText is checked here, which works because onDestroy clears notifyMask in the
		// same step.
		if (badgeText != null) {
			badgeText.setText(badgeCount + "");
			// A count of zero or below hides both the label and the mask, though the text is still
			// updated; a count of 3 shows "3".
			badgeText.setVisibility(badgeCount > 0 ? View.VISIBLE : View.GONE);
			notifyMask.setVisibility(badgeCount > 0 ? View.VISIBLE : View.GONE);
			badgeText.invalidate();
		}
	}

	@Override
	public final void onThemeChanged() {
		super.onThemeChanged();
		badgeText.setTextColor(colors[1]);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		badgeText = null;
		notifyMask = null;
		paint = null;
		camera = null;
		parentView = null;
		layoutParams = null;
		imageView = null;
		content = null;
		matrix = null;
		container = null;
		removeAllViews();
	}
}
