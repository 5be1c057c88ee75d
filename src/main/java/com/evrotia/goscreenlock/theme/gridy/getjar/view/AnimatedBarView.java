/*
 * Draws a battery bar: a fill rectangle in the owner's color under a frame bitmap scaled to the
 * bar's width. With LockSettings.batteryState 1 the fill sweeps from empty to full every two
 * seconds; otherwise its width follows LockSettings.batteryLevel.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.gridy.getjar.util.CubeConfig;
import com.evrotia.goscreenlock.theme.gridy.getjar.util.ImageUtil;
import com.evrotia.goscreenlock.theme.gridy.getjar.util.LockSettings;

class AnimatedBarView extends View {
	
	final AlarmView owner;
	public AnimatedBarView(AlarmView owner, Context context) {
		super(context);
		this.owner = owner;
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(barWidth,
				barHeight);
		params.gravity = Gravity.TOP | Gravity.LEFT;
		params.leftMargin = (int)(50 * CubeConfig.scaleX);

		setLayoutParams(params);

		bitmap = ImageUtil.loadBitmap(context);

		float bitmapHeight = bitmap.getHeight();
		float bitmapWidth = bitmap.getWidth();
		// Keeps the bitmap's aspect ratio: a 100x60 bitmap in a 50-pixel bar gives a 30-pixel-high
		// frame.
		float height = bitmapHeight * barWidth / bitmapWidth;
		barBounds = new RectF();
		barBounds.left = 0;
		barBounds.right = barBounds.left + barWidth;
		barBounds.top = 0;
		barBounds.bottom = barBounds.top + height;

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(owner.color);

		float fillWidth = barBounds.width() * .85f;
		float fillHeight = barBounds.height() * .65f;
		fillBounds = new RectF();
		// The fill is 85% by 65% of the frame, shifted left by 4% of its own width and up one
		// scaled pixel; at width 50 it spans x 2.05 to 44.55.
		fillBounds.left = barBounds.centerX() - fillWidth * .54f;
		fillBounds.right = fillBounds.left + fillWidth;
		fillBounds.top = barBounds.centerY() - fillHeight / 2
				- (int) (1 * CubeConfig.scaleY);
		fillBounds.bottom = fillBounds.top + fillHeight;

	}

	public Paint paint = new Paint();
	private Interpolator interpolator = new LinearInterpolator();

	private long startTime;
	private int barWidth = (int)(50 * CubeConfig.scaleX);
	private int barHeight = (int)(30 * CubeConfig.scaleY);
	private Bitmap bitmap;

	private RectF barBounds;
	private RectF fillBounds;

	public void startAnimation() {
		startTime = System.currentTimeMillis();
		owner.batteryView.invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float progress = 1.0f;
		super.onDraw(canvas);
		if (LockSettings.batteryState == 1) {
			if (startTime <= 0) {
				startTime = System.currentTimeMillis();
			}
			// Fraction of a 2000 ms cycle, e.g. 500 ms gives a quarter-width fill; at 1.0 or more
			// the clock restarts and this frame draws full width, so the sweep loops.
			float t = (System.currentTimeMillis() - startTime) / 2000f;
			if (t < 1.0f) {
				progress = interpolator.getInterpolation(t);
			} else {
				startTime = System.currentTimeMillis();
			}
			RectF fillRect = new RectF(fillBounds);
			fillRect.right = fillRect.left + progress * fillBounds.width();
			canvas.drawRect(fillRect, paint);

			// Invalidating during draw schedules the next frame, so the sweep keeps running only
			// while the owner is resumed.
			if (owner.resumed)
				owner.batteryView.invalidate();

		} else {
			RectF fillRect = new RectF(fillBounds);
			fillRect.right = fillRect.left + fillBounds.width() * (
					LockSettings.batteryLevel / 100f);
			canvas.drawRect(fillRect, paint);
		}
		// Drawn last so the frame sits over the fill.
		canvas.drawBitmap(bitmap, null, barBounds, paint);

	}

	/**
	 * Call only once the view will not draw again, since onDraw still draws this bitmap.
	 */
	public void recycle() {
		if (bitmap != null) {
			bitmap.recycle();
		}
	}
}
