/*
 * Builds a cube for one Action and shows its tinted icon. On a tap or swipe it slides the cube off
 * the screen and starts the unlock. The touch handler records the down point and shows the pressed
 * overlay. On release it picks a direction from the larger of the two moves. The slide keeps the
 * cube off the screen until onResume clears it.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.gridy.getjar.R;
import com.evrotia.goscreenlock.theme.gridy.getjar.unlocker.Action;
import com.evrotia.goscreenlock.theme.gridy.getjar.unlocker.UnlockLauncher;
import com.evrotia.goscreenlock.theme.gridy.getjar.util.CubeConfig;

/**
 * A cube that unlocks to its Action when touched. Its icon is tinted with highlightColor; on
 * release the cube slides away in the direction of the gesture.
 */
public class UnlockView extends CubeFace {

	/** Direction of the release gesture. */
	enum Direction {
		LEFT, RIGHT, UP, DOWN
	}

	final Action action;
	ImageView imageView;
	Drawable background;
	/** Shown over the cube while it is pressed. */
	Drawable overlay = new ColorDrawable(0x40FFFFFF);
	ViewGroup parentView;
	FrameLayout.LayoutParams layoutParams;
	Drawable icon;
	int highlightColor = Color.WHITE;
	private float downX;
	private float downY;

	public UnlockView(Context context, CubeLayout parent, Action action) {
		super(context, parent);
		this.action = action;
		parentView = parent;

		// The weather cube brings its own image view.
		switch (UnlockSwitchMaps.ACTION_MAP[action.ordinal()]) {
		case 1:
			icon = getResources().getDrawable(R.drawable.cube_home);
			break;
		case 2:
			icon = getResources().getDrawable(R.drawable.cube_phone);
			break;
		case 3:
			icon = getResources().getDrawable(R.drawable.cube_message);
			break;
		case 4:
			icon = getResources().getDrawable(R.drawable.cube_camera);
			break;
		default:
			break;
		}
		if (icon != null) {
			imageView = new UnlockMaskImageView(this, context);
			imageView.setImageDrawable(icon);
			// Both sides use scaleX, so the icon stays square.
			layoutParams = new FrameLayout.LayoutParams((int) (100 * CubeConfig.scaleX),
					(int) (100 * CubeConfig.scaleX), Gravity.CENTER);
			addView(imageView, layoutParams);
		}
	}

	/** Unlocks to the view's Action. */
	void launchAction() {
		UnlockLauncher.launchAction(getContext(), action);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			// Returning true on the down event is what makes the later up and cancel events come
			// to this view.
			setForeground(overlay);
			return true;
		case MotionEvent.ACTION_UP:
			setForeground(null);
			float dx = event.getX() - downX;
			float dy = event.getY() - downY;
			// Horizontal movement wins ties. For example, dx -30 and dy 10 give LEFT, dx 5 and dy
			// -40 give UP, and no movement at all gives RIGHT.
			Direction direction = Math.abs(dx) >= Math.abs(dy) ? (dx < 0 ? Direction.LEFT : Direction.RIGHT)
					: (dy < 0 ? Direction.UP : Direction.DOWN);
			slideAway(direction);
			launchAction();
			return true;
		case MotionEvent.ACTION_CANCEL:
			setForeground(null);
			return true;
		default:
			return true;
		}
	}

	/** The cube leaves the screen while the unlock runs; onResume brings it back. */
	private void slideAway(Direction direction) {
		float toX = 0;
		float toY = 0;
		switch (UnlockSwitchMaps.DIRECTION_MAP[direction.ordinal()]) {
		case 1:
			// Each case moves the cube by its own full width or height. A direction outside cases
			// 1 to 4 leaves it where it is.
			toX = -getWidth();
			break;
		case 2:
			toX = getWidth();
			break;
		case 3:
			toY = -getHeight();
			break;
		case 4:
			toY = getHeight();
			break;
		default:
			break;
		}
		TranslateAnimation slide = new TranslateAnimation(0, toX, 0, toY);
		slide.setDuration(300);
		// Fill-after keeps the cube at its end position once the 300 ms are over. The global
		// animating flag is set here and is not cleared anywhere in this class.
		slide.setFillAfter(true);
		CubeConfig.isAnimating = true;
		startAnimation(slide);
	}

	@Override
	public void onResume() {
		// Clearing the animation drops the fill-after offset, which puts the cube back before the
		// base class resumes.
		clearAnimation();
		super.onResume();
	}

	@Override
	public void onThemeChanged() {
		// colors[1] tints the icon.
		highlightColor = colors[1];
		if (imageView != null) {
			imageView.invalidate();
		}
	}
}
