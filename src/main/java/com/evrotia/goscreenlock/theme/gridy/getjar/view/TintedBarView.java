/*
 * Redraws the battery bar and recolors everything it drew with the owner's color, keeping each
 * pixel's alpha.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;

final class TintedBarView extends AnimatedBarView {
	final AlarmView alarmView;
	
	TintedBarView(AlarmView owner, Context context) {
		super(owner, context);
		alarmView = owner;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// The offscreen layer keeps SRC_IN from tinting what is already behind the view.
		final int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
		super.onDraw(canvas);
		canvas.drawColor(alarmView.color, PorterDuff.Mode.SRC_IN);
		canvas.restoreToCount(count);
	}
}
