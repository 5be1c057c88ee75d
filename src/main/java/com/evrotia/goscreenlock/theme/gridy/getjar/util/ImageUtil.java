/*
 * Decodes the battery frame image from the app's resources.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evrotia.goscreenlock.theme.gridy.getjar.R;

public final class ImageUtil {

	/**
	 * The battery frame that the battery bar draws over its fill.
	 */
	public static Bitmap loadBitmap(Context context) {
		// The resource is decoded again on every call, so each caller gets its own bitmap.
		return BitmapFactory.decodeResource(context.getResources(), R.drawable.battery);
	}
}
