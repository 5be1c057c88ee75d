/*
 * A circular dial that stores each new angle, redraws itself and passes the angle to the
 * listener's setRed.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

import android.content.Context;
import android.util.Log;

public final class ColorRateView extends CircularDialView {

	public ColorRateView(Context context, SettingPanelView listener) {
		super(context, listener);
	}

	@Override
	final void updateAngle(float angle) {
		this.angle = angle;
		invalidate();
		Log.d("czm", "colorRate+++ : " + angle);
		listener.setRed(angle);
	}

}
