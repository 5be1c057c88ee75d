/*
 * Shows the weather image and, through an offscreen layer and SRC_IN, recolors its visible pixels
 * to owner.tintColor while keeping their alpha, so a theme change only needs to update that field
 * and invalidate.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.widget.ImageView;

final class WeatherIconView extends ImageView {
	final WeatherView owner;
	WeatherIconView(WeatherView owner, Context context) {
		super(context);
		this.owner = owner;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		final int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
		super.onDraw(canvas);
		canvas.drawColor(owner.tintColor, PorterDuff.Mode.SRC_IN);
		canvas.restoreToCount(count);
	}
}
