/*
 * Holds the crop frame in picture pixels as a centre and a width, with the height derived from
 * aspect, and maps it to view pixels only while drawing. setup must run before the view is drawn
 * or touched. clamp runs after every change: it keeps the frame between 16 pixels wide and the
 * largest size the picture holds, and keeps the centre far enough in that no edge leaves the
 * picture.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The picture fitted into the view, with a crop frame of a fixed width/height ratio. Dragging
 * inside the frame moves it; dragging one of its handles (the arrows in the middle of its edges)
 * resizes it about its centre. The frame stays inside the picture.
 */
public class CropView extends View {
	private Bitmap bitmap;
	private float aspect;
	private Drawable arrowHorizontal;
	private Drawable arrowVertical;
	// The frame in picture pixels: its centre and width; its height is width / aspect.
	private float centerX;
	private float centerY;
	private float frameWidth;
	// Picture pixels to view pixels, set when drawn.
	private float scale = 1;
	/**
	 * The picture's offset in the view from the last draw; touches before the first draw use 0
	 * here and scale 1.
	 */
	private float left;
	private float top;
	/**
	 * Which handle the current gesture grabbed, decided on ACTION_DOWN; with neither set, a drag
	 * moves the frame.
	 */
	private boolean resizeX;
	private boolean resizeY;
	/**
	 * The previous touch in picture pixels, used for the move delta.
	 */
	private float lastX;
	private float lastY;
	private final Paint paint = new Paint();

	public CropView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(2);
	}

	/** Starts with the largest frame the picture holds, centred. */
	public void setup(Bitmap bitmap, float aspect, Drawable arrowHorizontal, Drawable arrowVertical) {
		this.bitmap = bitmap;
		this.aspect = aspect;
		this.arrowHorizontal = arrowHorizontal;
		this.arrowVertical = arrowVertical;
		centerX = bitmap.getWidth() / 2f;
		centerY = bitmap.getHeight() / 2f;
		frameWidth = bitmap.getWidth();
		clamp();
	}

	/** The frame in picture pixels. */
	public Rect getFrame() {
		float halfWidth = frameWidth / 2;
		float halfHeight = frameWidth / aspect / 2;
		return new Rect(Math.round(centerX - halfWidth), Math.round(centerY - halfHeight),
				Math.round(centerX + halfWidth), Math.round(centerY + halfHeight));
	}

	private void clamp() {
		// Example: a 1000x600 picture with aspect 2 caps the width at min(1000, 600*2) = 1000 with
		// height 500. centreX is then pinned to 500, and centreY may range from 250 to 350.
		frameWidth = Math.min(Math.max(frameWidth, 16), Math.min(bitmap.getWidth(), bitmap.getHeight() * aspect));
		float halfWidth = frameWidth / 2;
		float halfHeight = frameWidth / aspect / 2;
		centerX = Math.max(halfWidth, Math.min(centerX, bitmap.getWidth() - halfWidth));
		centerY = Math.max(halfHeight, Math.min(centerY, bitmap.getHeight() - halfHeight));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Fits the whole picture into the view, centred. A 500x500 view showing 1000x600 gets
		// scale 0.5, left 0 and top 100.
		scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
		left = (getWidth() - bitmap.getWidth() * scale) / 2;
		top = (getHeight() - bitmap.getHeight() * scale) / 2;
		canvas.save();
		canvas.translate(left, top);
		canvas.scale(scale, scale);
		canvas.drawBitmap(bitmap, 0, 0, null);
		canvas.restore();
		// The outline comes from getFrame's rounded rectangle, the same one that saving crops.
		Rect frame = getFrame();
		float l = left + frame.left * scale;
		float t = top + frame.top * scale;
		float r = left + frame.right * scale;
		float b = top + frame.bottom * scale;
		canvas.drawRect(l, t, r, b, paint);
		drawHandle(canvas, arrowHorizontal, l, (t + b) / 2);
		drawHandle(canvas, arrowHorizontal, r, (t + b) / 2);
		drawHandle(canvas, arrowVertical, (l + r) / 2, t);
		drawHandle(canvas, arrowVertical, (l + r) / 2, b);
	}

	private static void drawHandle(Canvas canvas, Drawable handle, float x, float y) {
		// Centres the drawable on (x, y) at its intrinsic size; integer halving drops a pixel on
		// odd sizes.
		int halfWidth = handle.getIntrinsicWidth() / 2;
		int halfHeight = handle.getIntrinsicHeight() / 2;
		handle.setBounds((int) x - halfWidth, (int) y - halfHeight, (int) x + halfWidth, (int) y + halfHeight);
		handle.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The touch in picture pixels.
		float x = (event.getX() - left) / scale;
		float y = (event.getY() - top) / scale;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The grab distance is the horizontal arrow's width converted to picture pixels, so it
			// stays the same size on screen at any zoom.
			float reach = arrowHorizontal.getIntrinsicWidth() / scale;
			// A side handle is hit when the touch lies within reach of either vertical edge and
			// near the frame's vertical middle; the top and bottom test mirrors it.
			resizeX = Math.abs(Math.abs(x - centerX) - frameWidth / 2) < reach && Math.abs(y - centerY) < reach;
			resizeY = Math.abs(Math.abs(y - centerY) - frameWidth / aspect / 2) < reach && Math.abs(x - centerX) < reach;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// When both handles are hit, the horizontal one wins.
			if (resizeX) {
				frameWidth = 2 * Math.abs(x - centerX);
			} else if (resizeY) {
				// Multiplying the distance from the centre by aspect turns the new height back
				// into a width.
				frameWidth = 2 * Math.abs(y - centerY) * aspect;
			} else {
				// Moves by the change since the previous event. lastX and lastY are also set on
				// ACTION_DOWN, so the first move starts from the down point.
				centerX += x - lastX;
				centerY += y - lastY;
			}
			clamp();
			invalidate();
		}
		lastX = x;
		lastY = y;
		// Returning true keeps the rest of the gesture coming to this view.
		return true;
	}
}
