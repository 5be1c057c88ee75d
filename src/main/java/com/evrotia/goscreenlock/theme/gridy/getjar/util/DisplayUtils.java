/*
 * Copies the current display metrics and the scaled touch slop into static fields that other code
 * reads. It also looks up the status bar height through reflection on an internal resource class.
 * Until applyDisplayMetrics runs with a usable context, density stays 1, touchSlop stays 15 and
 * the size fields stay 0.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewConfiguration;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class DisplayUtils {

	public static float density = 1f;
	public static int screenWidth;
	public static int screenHeight;
	public static int statusBarHeight;
	public static float scaledDensity;
	public static int densityDpi;
	public static int touchSlop = 15;

	private static Class dimenClass = null;
	private static Method getFieldMethod = null;
	private static Method getterMethod = null;

	public static float unusedMinX = -1;
	public static float unusedMinY = -1;

	public static void applyDisplayMetrics(Context context) {
		if (context != null && context.getResources() != null) {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			density = dm.density;
			scaledDensity = dm.scaledDensity;
			screenWidth = dm.widthPixels;
			screenHeight = dm.heightPixels;
			densityDpi = dm.densityDpi;
			try {
				ViewConfiguration config = ViewConfiguration.get(context);
				if (config != null) {
					touchSlop = config.getScaledTouchSlop();
				}
				// The return value is unused here; the call matters because it sets
				// statusBarHeight.
				getStatusBarHeight(context);

			} catch (Error e) {
				Log.i("DrawUtils", "resetDensity has error" + e.getMessage());
			}
		}
	}

	/**
	 * 获取状态栏高度
	 */
	public static int getStatusBarHeight(Context context) {
		Class<?> c = null;
		Object obj = null;
		Field field = null;
		int resourceId = 0, height = 0;
		try {
			// On any failure, such as a missing class or field, the stack trace is printed,
			// statusBarHeight keeps its previous value and 0 is returned.
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			resourceId = Integer.parseInt(field.get(obj).toString());
			height = context.getResources().getDimensionPixelSize(resourceId);
			statusBarHeight = height;
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return height;
	}

}
