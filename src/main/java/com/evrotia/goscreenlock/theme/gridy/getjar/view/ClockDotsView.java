/*
 * Draws the clock separator image tinted with the owning ClockView's textColor, which it reads on
 * every draw.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.widget.ImageView;

final class ClockDotsView extends ImageView {
	final ClockView owner;

	ClockDotsView(ClockView clockView, Context context) {
		super(context);
		owner = clockView;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		// SRC_IN inside this offscreen layer keeps the image's alpha but replaces its colour, so
		// the content underneath is left untouched.
		int layer = canvas.saveLayer(0.0f, 0.0f, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
		super.onDraw(canvas);
		 canvas.drawColor(owner.textColor, PorterDuff.Mode.SRC_IN);
		canvas.restoreToCount(layer);
	}
}
