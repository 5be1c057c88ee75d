/*
 * Draws its image tinted with the owning UnlockView's highlightColor, which is read on every draw,
 * so changing that field and invalidating recolours the image.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.widget.ImageView;

final class UnlockMaskImageView extends ImageView {
	final UnlockView owner;

	UnlockMaskImageView(UnlockView unlockView, Context context) {
		super(context);
		owner = unlockView;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		// The offscreen layer confines SRC_IN to this image's pixels instead of whatever lies
		// beneath them.
		int saveLayer = canvas.saveLayer(0.0f, 0.0f, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
		super.onDraw(canvas);
		canvas.drawColor(owner.highlightColor, PorterDuff.Mode.SRC_IN);
		canvas.restoreToCount(saveLayer);
	}

}
