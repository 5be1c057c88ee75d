/*
 * An image view that paints its picture as a solid silhouette in the owning list's current
 * textColor, keeping the image's own transparency.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.widget.ImageView;

final class MaskedImageView extends ImageView {
	final NotificationItemView item;

	MaskedImageView(NotificationItemView item, Context context) {
		super(context);
		this.item = item;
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
		// SRC_IN keeps the fill only where the layer already has image pixels, so transparent
		// areas stay clear.
		canvas.drawColor(item.owner.textColor, PorterDuff.Mode.SRC_IN);
		// Restoring merges the tinted layer back; without the layer, SRC_IN would also recolor
		// what lies beneath.
		canvas.restoreToCount(saved);
	}
}
