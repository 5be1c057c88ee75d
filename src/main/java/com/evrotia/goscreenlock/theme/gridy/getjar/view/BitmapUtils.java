/*
 * Holds two shared static offsets and a helper that recycles a bitmap, ignoring null.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

import android.graphics.Bitmap;

public final class BitmapUtils {
	public static float offsetX;
	public static float offsetY;

	public static void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null)
			bitmap.recycle();
	}
}
