/*
 * Handles the panel's slide-out: animating is set on start, and at the end the panel is hidden and
 * both visible and animating are cleared.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

import android.view.View;
import android.view.animation.Animation;

final class SettingPanelHideListener implements Animation.AnimationListener {
	final SettingPanelView owner;

	SettingPanelHideListener(SettingPanelView settingPanelView) {
		owner = settingPanelView;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		owner.animating = true;
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		owner.setVisibility(View.GONE);
		// Clearing the finished animation drops its filled-after offset before the panel is shown
		// again.
		owner.clearAnimation();
		owner.visible = false;
		owner.animating = false;
	}
}
