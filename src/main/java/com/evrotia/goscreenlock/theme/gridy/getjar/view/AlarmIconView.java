/*
 * Tints an alarm image with the color of its owning AlarmView each time the image is drawn.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.widget.ImageView;

/**
 * Draws the image into an offscreen layer. SRC_IN then paints the owner's color only where the
 * image has pixels, so the image's alpha shape is kept.
 */
final class AlarmIconView extends ImageView {
	final AlarmView owner;
	AlarmIconView(AlarmView owner, Context context) {
		super(context);
		this.owner = owner;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// The layer holds only this view's pixels, so SRC_IN tests against the image and not
		// against what is already drawn below it.
		final int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
		super.onDraw(canvas);
		canvas.drawColor(owner.color, PorterDuff.Mode.SRC_IN);
		canvas.restoreToCount(count);
	}
}
