/*
 * An image view that draws its picture as a silhouette filled with the owning selector's
 * normalColor. That field is read on every draw, so changing it and invalidating recolors the
 * image.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.widget.ImageView;

final class SelectorMaskedImageView extends ImageView {
	final SettingSelectorView owner;

	SelectorMaskedImageView(SettingSelectorView settingSelectorView, Context context) {
		super(context);
		owner = settingSelectorView;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		// Draw the image into a layer and tint it with the selector's color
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
		// SRC_IN limits the fill to pixels the image already covered in this layer, leaving the
		// rest transparent.
		canvas.drawColor(owner.normalColor, PorterDuff.Mode.SRC_IN);
		canvas.restoreToCount(saved);
	}
}
