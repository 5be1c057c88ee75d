/*
 * Click handler for the picker's select button, which builds an intent for ChangeImageActivity.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

import android.content.Intent;
import android.view.View;

import com.evrotia.goscreenlock.theme.gridy.getjar.util.AppUtils;

final class WallpaperSelectListener implements View.OnClickListener {
	final WallpaperPickerView owner;

	WallpaperSelectListener(WallpaperPickerView wallpaperPickerView) {
		owner = wallpaperPickerView;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(owner.getContext(), ChangeImageActivity.class);
		// NEW_TASK is required because the view's context need not be an Activity. The intent is
		// handed to AppUtils rather than started directly.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		AppUtils.sendUnlockActionWithIntent(owner.getContext(), null, intent);
	}
}
