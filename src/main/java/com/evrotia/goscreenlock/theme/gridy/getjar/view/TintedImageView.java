/*
 * An image view for a notification item that draws its picture as a silhouette in the item list's
 * textColor, reached through the item's owner. The icon therefore follows text color changes on
 * its next redraw.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.widget.ImageView;

final class TintedImageView extends ImageView {
	final NotificationItemView owner;

	TintedImageView(NotificationItemView notificationItemView, Context context) {
		super(context);
		owner = notificationItemView;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		// Draw the image into a layer and tint it with the text color
		int saved = canvas.saveLayer(0,
				0,
				getWidth(),
				getHeight(),
				null,
				Canvas.MATRIX_SAVE_FLAG |
						Canvas.CLIP_SAVE_FLAG |
						Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
						Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
						Canvas.CLIP_TO_LAYER_SAVE_FLAG);
		super.onDraw(canvas);
		// SRC_IN replaces the image's color but keeps its alpha, confined to this layer.
		canvas.drawColor(owner.owner.textColor, PorterDuff.Mode.SRC_IN);
		canvas.restoreToCount(saved);
	}
}
