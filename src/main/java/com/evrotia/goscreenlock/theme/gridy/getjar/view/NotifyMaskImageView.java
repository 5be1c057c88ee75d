/*
 * Draws the notification mask image filled with a fixed translucent black. The image is drawn into
 * an offscreen layer, and SRC_IN keeps its alpha while replacing its colour, so only the image's
 * shape is darkened.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.ImageView;

final class NotifyMaskImageView extends ImageView {
	final NotifyBadgeView owner;

	NotifyMaskImageView(NotifyBadgeView notifyBadgeView, Context context) {
		super(context);
		owner = notifyBadgeView;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		int savedLayer = canvas.saveLayer(0.0f, 0.0f, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
		super.onDraw(canvas);
		canvas.drawColor(Color.parseColor("#64000000"), PorterDuff.Mode.SRC_IN);
		canvas.restoreToCount(savedLayer);
	}
}
