/*
 * Replaces the locker background with a freshly loaded bitmap whenever any message arrives,
 * ignoring what the message holds. When no bitmap can be loaded, it picks a theme set from the
 * cube color index instead.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

import com.evrotia.goscreenlock.theme.gridy.getjar.unlocker.ThemeSetProvider;
import com.evrotia.goscreenlock.theme.gridy.getjar.util.AppUtils;
import com.evrotia.goscreenlock.theme.gridy.getjar.util.CubeConfig;

/**
 * Handler to manage the backgrounds of the locker.
 *
 */
final class BackgroundHandler extends Handler {
	final CubeLayout layout;

	BackgroundHandler(CubeLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void handleMessage(Message msg) {
		Bitmap bitmap = AppUtils.loadBackgroundBitmap();

		if (bitmap != null) {
			// Frees the previous bitmap before the field is overwritten, and only once a new
			// bitmap is known to load.
			BitmapUtils.recycleBitmap(layout.backgroundBitmap);
			layout.backgroundBitmap = AppUtils.loadBackgroundBitmap();
			layout.setBackgroundDrawable(new BitmapDrawable(
					layout.backgroundBitmap));
		}
		else {
			// Fallback mapping: color index 0 or 2 selects theme set 0, 1 selects 1, and 3 selects
			// 2; any other index leaves the theme set unchanged.
			if (CubeConfig.cubeColorIndex == 0 ||
					CubeConfig.cubeColorIndex == 2) {
				ThemeSetProvider.setThemeSet(layout.getContext(),0);
			} else if(CubeConfig.cubeColorIndex == 1) {
				ThemeSetProvider.setThemeSet(layout.getContext(),1);
			} else if (CubeConfig.cubeColorIndex == 3) {
				ThemeSetProvider.setThemeSet(layout.getContext(),2);
			}
		}
	}
}
