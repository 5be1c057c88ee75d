/*
 * Handles the panel's slide-in; hide and showSetting check the two flags set here before starting
 * another animation.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

import android.view.View;
import android.view.animation.Animation;

final class SettingPanelShowListener implements Animation.AnimationListener {
	final SettingPanelView owner;

	SettingPanelShowListener(SettingPanelView settingPanelView) {
		owner = settingPanelView;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		owner.animating = true;
		// The panel stays GONE until shown, so it has to become visible here for the slide to be
		// seen.
		owner.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		owner.visible = true;
		owner.animating = false;
	}
}
