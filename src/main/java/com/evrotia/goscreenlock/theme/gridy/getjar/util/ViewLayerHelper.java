package com.evrotia.goscreenlock.theme.gridy.getjar.util;

import android.graphics.Paint;
import android.os.Build;
import android.view.View;

import java.lang.reflect.Method;

public final class ViewLayerHelper {
	/**
	 * True before API 11, where View.setLayerType does not exist. It is also set after any failed
	 * reflective call, so every later call returns at once.
	 */
	public static boolean layerTypeUnsupported = Build.VERSION.SDK_INT < 11;

	public static boolean isApi14OrNewer = Build.VERSION.SDK_INT >= 14;

	/**
	 * Cached value of the View.setLayerType method.
	 */
	private static Method setLayerTypeMethod = null;

	/**
	 * Calls View.setLayerType(1, null) through reflection; after a failure no further attempts are made.
	 */
	public static void enableSoftwareLayer(View view) {
		if (layerTypeUnsupported) {
			return;
		}

		try {
			// The method is looked up once and reused for every view.
			if (setLayerTypeMethod == null) {
				setLayerTypeMethod = View.class.getMethod("setLayerType", new Class<?>[] { int.class, Paint.class });
			}
			setLayerTypeMethod.invoke(view, View.LAYER_TYPE_SOFTWARE, null);
		} catch (Throwable e) {
			layerTypeUnsupported = true;
		}
	}
}
