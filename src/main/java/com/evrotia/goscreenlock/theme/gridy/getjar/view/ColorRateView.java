package com.evrotia.goscreenlock.theme.gridy.getjar.view;

import android.content.Context;
import android.util.Log;

public final class ColorRateView extends CircularDialView {

	public ColorRateView(Context context, SettingPanelView paramIRateListener) {
		super(context, paramIRateListener);
	}

	@Override
	final void updateAngle(float paramFloat) {
		angle = paramFloat;
		invalidate();
		Log.d("czm", "colorRate+++ : " + paramFloat);
		listener.setRed(paramFloat);
	}

}
