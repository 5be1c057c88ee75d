/*
 * An overlay for editing theme settings on a translucent black background, holding a swatch bar,
 * an eight-entry wheel of section names, a color editor and a wallpaper picker. showSetting
 * chooses which children are visible and slides the panel up from below, and hide slides it back.
 * The listener classes keep visible and animating in step, so no second animation starts
 * mid-slide. Color edits are written straight into rows of the shared CubeConfig.cubeColorRates,
 * after which settingView.refreshSettings is called, and each lifecycle call is forwarded to
 * children that implement LifecycleListener.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

import static com.evrotia.goscreenlock.theme.gridy.getjar.util.CubeConfig.scaleX;
import static com.evrotia.goscreenlock.theme.gridy.getjar.util.CubeConfig.screenWidth;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.gridy.getjar.R;
import com.evrotia.goscreenlock.theme.gridy.getjar.util.CubeConfig;
import com.evrotia.goscreenlock.theme.gridy.getjar.util.LifecycleListener;
import com.evrotia.goscreenlock.theme.gridy.getjar.view.wheel.WheelItemListener;
import com.evrotia.goscreenlock.theme.gridy.getjar.view.wheel.WheelView;
import com.evrotia.goscreenlock.theme.gridy.getjar.view.wheel.adapter.TextWheelAdapter;

public final class SettingPanelView extends FrameLayout implements LifecycleListener, WheelItemListener {
	private Animation showAnimation;
	private Animation hideAnimation;
	private SwatchBar swatchBar;
	private WheelView wheelView;
	private ColorView colorView;
	private WallpaperPickerView wallpaperView;
	/**
	 * True only from the end of the show animation to the end of the hide animation.
	 */
	boolean visible = false;
	boolean animating = false;
	private Paint paint = new Paint();
	/**
	 * Sets the width of the two handle lines and the size of the touch zone that resets the
	 * settings view.
	 */
	private float lineWidth = 50 * scaleX;
	private SettingView settingView;

	public SettingPanelView(Context context, SettingView settingView) {
		super(context);
		this.settingView = settingView;

		setVisibility(View.GONE);
		// The 0xCF alpha makes the background about 81 percent opaque black.
		setBackgroundColor(0xCF000000);

		swatchBar = new SwatchBar(getContext(), this);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.TOP
				| Gravity.CENTER_HORIZONTAL);
		// The swatch bar fills the panel but starts 75 scaled pixels down, below the handle lines.
		lp.topMargin = (int) (75 * scaleX);
		addView(swatchBar, lp);
		wheelView = new WheelView(getContext());
		wheelView.setUpColumn();

		String[] menuNames = new String[8];
		menuNames[0] = context.getString(R.string.gridy_setting_time);
		menuNames[1] = context.getString(R.string.gridy_setting_information);
		menuNames[2] = context.getString(R.string.gridy_setting_weather);
		menuNames[3] = context.getString(R.string.gridy_setting_camera);
		menuNames[4] = context.getString(R.string.gridy_setting_home);
		menuNames[5] = context.getString(R.string.gridy_setting_phone);
		menuNames[6] = context.getString(R.string.gridy_setting_message);
		menuNames[7] = context.getString(R.string.gridy_setting_setting);

		TextWheelAdapter adapter = new TextWheelAdapter(context, menuNames);
		adapter.setTypeface(RootView.fontTypeface);
		adapter.init();
		adapter.setTextSize((int) (30 * scaleX));
		adapter.setPadding((int) (20 * scaleX));
		wheelView.setAdapter(adapter);
		wheelView.setItemListener(this);

		// The wheel sits top left and the color editor top right, both 200 scaled pixels down; the
		// wallpaper picker spans the full screen width at that height.
		lp = new LayoutParams((int) (250 * scaleX), (int) (350 * scaleX), Gravity.LEFT | Gravity.TOP);
		lp.leftMargin = (int) (50 * scaleX);
		lp.topMargin = (int) (200 * scaleX);
		addView(wheelView, lp);
		colorView = new ColorView(getContext(), this);
		lp = new LayoutParams((int) (350 * scaleX), (int) (350 * scaleX), Gravity.RIGHT | Gravity.TOP);
		lp.rightMargin = (int) (50 * scaleX);
		lp.topMargin = (int) (200 * scaleX);
		addView(colorView, lp);

		wallpaperView = new WallpaperPickerView(getContext());
		lp = new LayoutParams(screenWidth, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP);
		wallpaperView.setPadding((int) (50 * scaleX), 0, (int) (50 * scaleX), 0);
		lp.topMargin = (int) (200 * scaleX);
		addView(wallpaperView, lp);
		
		// Both animations are built here once and reused for every show and hide.
		if (showAnimation == null) {
			// Slides from 1.2 of the panel's own height below its place up to rest, so an 800 px
			// tall panel starts 960 px down; fillAfter holds the end position after the 300 ms.
			showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 1.2f, Animation.RELATIVE_TO_SELF, 0);
			showAnimation.setDuration(300);
			showAnimation.setFillAfter(true);
			showAnimation.setAnimationListener(new SettingPanelShowListener(this));
		}
		if (hideAnimation == null) {
			// The reverse slide ends 1.2 heights down, past the panel's own bounds, before the
			// hide listener sets it GONE.
			hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1.2f);
			hideAnimation.setDuration(300);
			hideAnimation.setFillAfter(true);
			hideAnimation.setAnimationListener(new SettingPanelHideListener(this));
		}

		paint.setStrokeWidth(7 * scaleX);
		paint.setColor(0x7FFFFFFF);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	public final void hide() {
		// Ignored while hidden or mid-slide, so a hide during the show animation does nothing.
		if (visible && !animating) {
			startAnimation(hideAnimation);
		}
	}

	public final void showSetting(SettingType type) {
		switch (type) {
		case TextColor:
		case SquareColor:
		case Transparency:
		case Wallpaper:
			if (type == SettingType.Wallpaper) {
				wheelView.setVisibility(View.GONE);
				colorView.setVisibility(View.GONE);
				wallpaperView.setVisibility(View.VISIBLE);
			} else {
				// TextColor, SquareColor and Transparency select color editor items 0, 1 and 2.
				colorView.setCurrentItem(type == SettingType.TextColor ? 0 : type == SettingType.SquareColor ? 1 : 2);
				wheelView.setVisibility(View.VISIBLE);
				colorView.setVisibility(View.VISIBLE);
				wallpaperView.setVisibility(View.GONE);
			}
			// If the panel is already shown, only the visible children change and no animation
			// runs.
			if (!visible && !animating) {
				startAnimation(showAnimation);
			}
			break;
		default:
			// Any other type closes the panel through hide, under the same guards.
			hide();
			break;
		}
	}

	@Override
	public final void onMonitor(Bundle msg) {
	}

	@Override
	protected final void dispatchDraw(Canvas canvas) {
		// Draws two short centered handle lines at 15 and 30 scaled pixels; on a 720 px wide panel
		// with scaleX 1, each runs from x 335 to 385. They are drawn before the children, so the
		// children paint over them.
		canvas.drawLine(getWidth() / 2 - lineWidth / 2, 15 * scaleX, getWidth() / 2 + lineWidth / 2, 15 * scaleX,
				paint);
		canvas.drawLine(getWidth() / 2 - lineWidth / 2, 30 * scaleX, getWidth() / 2 + lineWidth / 2, 30 * scaleX,
				paint);
		super.dispatchDraw(canvas);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touchX = (int) event.getX();
			touchY = (int) event.getY();
			// A press inside the centered square, lineWidth wide and tall, at the top edge resets
			// the settings view; with width 720 and scaleX 1 that is x from 335 to 385 and y from
			// 0 to 50.
			if (touchX > (getWidth() - lineWidth) / 2 && touchX < (getWidth() + lineWidth) / 2 && touchY > 0
					&& touchY < lineWidth && settingView != null) {
				settingView.reset();
			}
		}
		// Every touch is consumed, so none reaches views behind the panel.
		return true;
	}

	private int touchX;
	private int touchY;

	@Override
	public final void onResume() {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child instanceof LifecycleListener) {
				((LifecycleListener) child).onResume();
			}
		}
	}

	@Override
	public final void onStart(Bundle data) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child instanceof LifecycleListener) {
				((LifecycleListener) child).onStart(data);
			}
		}
	}

	@Override
	public final void onPause() {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child instanceof LifecycleListener) {
				((LifecycleListener) child).onPause();
			}
		}
	}

	@Override
	public final void onStop() {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child instanceof LifecycleListener) {
				((LifecycleListener) child).onStop();
			}
		}
	}

	@Override
	public final void onDestroy() {
		// Children are notified before the references are dropped and the views removed.
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child instanceof LifecycleListener) {
				((LifecycleListener) child).onDestroy();
			}
		}
		hideAnimation = null;
		showAnimation = null;
		swatchBar = null;
		wheelView = null;
		colorView = null;
		settingView = null;
		wallpaperView = null;
		removeAllViews();
	}

	@Override
	public final void updateWeatherInfos(Bundle msg) {
	}

	/**
	 * The row of cubeColorRates that setRed, setGreen and setBlue write; the wheel sets it, and it
	 * starts at 0.
	 */
	private int selectedIndex = 0;

	@Override
	public final void onItemSelected(int index) {
		selectedIndex = index;
		// The null check skips the editor update once onDestroy has cleared colorView.
		if (colorView != null) {
			// index must be a valid row of cubeColorRates, or the lookup throws
			// ArrayIndexOutOfBoundsException.
			colorView.setPanelValues(CubeConfig.cubeColorRates[selectedIndex]);
		}
	}

	public final void setColorScheme(int index) {
		// Values are copied element by element into the existing rows, so every holder of
		// cubeColorRates sees the new scheme; cubeColorLevels[index] must be at least as large in
		// each dimension.
		for (int i = 0; i < CubeConfig.cubeColorRates.length; i++) {
			for (int j = 0; j < CubeConfig.cubeColorRates[i].length; j++) {
				CubeConfig.cubeColorRates[i][j] = CubeConfig.cubeColorLevels[index][i][j];
			}
		}
		CubeConfig.cubeColorIndex = index;
		if (settingView != null) {
			settingView.refreshSettings();
		}
	}

	public final void setRed(float red) {
		// Channels are stored by position (0 red, 1 green, 2 blue) in the row chosen on the wheel.
		CubeConfig.cubeColorRates[selectedIndex][0] = red;
		if (settingView != null) {
			settingView.refreshSettings();
		}
	}

	public final void setGreen(float green) {
		CubeConfig.cubeColorRates[selectedIndex][1] = green;
		if (settingView != null) {
			settingView.refreshSettings();
		}
	}

	public final void setBlue(float blue) {
		CubeConfig.cubeColorRates[selectedIndex][2] = blue;
		if (settingView != null) {
			settingView.refreshSettings();
		}
	}
}
