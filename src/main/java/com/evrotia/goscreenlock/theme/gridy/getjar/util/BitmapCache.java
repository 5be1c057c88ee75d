package com.evrotia.goscreenlock.theme.gridy.getjar.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Log;

import com.evrotia.goscreenlock.theme.gridy.getjar.R;

import java.lang.ref.SoftReference;
import java.util.Collection;
import java.util.HashMap;

/**
 * Singleton that loads, scales and caches the color circle bitmap.
 */
public final class BitmapCache {

	private static BitmapCache sInstance = null;
	private static Canvas sCanvas = null;

	// The cache
	private HashMap bitmapCache;
	/**
	 * Maps a decoded bitmap's toString() to its cache key.
	 */
	private HashMap bitmapKeys;

	/**
	 * With 0 here, calculateSampleSize returns 1 and the circle is decoded at full size.
	 */
	protected int targetWidth = 0;
	protected int targetHeight = 0;

	private BitmapCache() {
		bitmapCache = new HashMap(50);
		bitmapKeys = new HashMap(50);
	}

	/**
	 * Get the singleton instance of this class
	 */
	public static synchronized BitmapCache getInstance() {
		if (sInstance == null) {
			sInstance = new BitmapCache();
		}
		return sInstance;
	}

	/**
	 * Clear the singleton instance.
	 */
	private static synchronized void clearInstance() {
		sInstance = null;
	}

	/**
	 * Always decodes the color circle drawable. Each decode replaces the soft-referenced cache
	 * entry for that resource id.
	 */
	private Bitmap decodeBitmap(Resources res, int reqWidth, int reqHeight) {
		Bitmap bitmap = null;

		if (res == null || res == null) {
			return bitmap;
		}

		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the dimensions, without allocating pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(res, R.drawable.cube_setting_colorcircle, options);
			options.inSampleSize = calculateSampleSize(options, reqWidth,
					reqHeight);
			options.inJustDecodeBounds = false;
			Bitmap decoded = BitmapFactory.decodeResource(res, R.drawable.cube_setting_colorcircle, options);
			if (decoded != null) {
				String key = String.valueOf(R.drawable.cube_setting_colorcircle);
				if (bitmapCache != null) {
					bitmapCache.put(key, new SoftReference(decoded));
				}
				if (bitmapKeys != null) {
					bitmapKeys.put(decoded.toString(), key);
				}
			}
			bitmap = decoded;
		} catch (OutOfMemoryError e) {
			Log.e("BitmapManager", "OutOfMemoryError, resId:2130837531");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	/**
	 * Get the color circle bitmap scaled to a square of the given size
	 *
	 * @param size
	 *            the width and height of the result
	 */
	public final Bitmap getBitmap(Resources res, int size) {
		return createScaledBitmap(res, size, size);
	}

	/**
	 * Create the scaled bitmap
	 *
	 * @param width
	 *            the width of the result
	 * @param height
	 *            the height of the result
	 */
	private Bitmap createScaledBitmap(Resources res, int width,
			int height) {
		Bitmap ret = null;
		Bitmap src = null;

		// Decodes at the target size rather than the requested one, then scales to the requested
		// size below.
		src = decodeBitmap(res, targetWidth, targetHeight);

		if (src != null) {
			try {
				ret = Bitmap.createScaledBitmap(src, width, height,
						true);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// createScaledBitmap may return its source when the size already matches, so the
			// source is recycled only if it differs. The recycled source can still sit in the
			// cache.
			if (src != ret && src != null && !src.isRecycled()) {
				src.recycle();
			}
		}
		return ret;
	}

	private static int calculateSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// Samples only when both requested sizes are positive and the image is larger. Example:
		// 1000x800 to 200x200 gives ratios 5 and 4, so 4 is chosen; 800000/16 = 50000 is not above
		// the cap of 80000, so 4 stays.
		if ((reqHeight > 0) && (reqWidth > 0) && ((height > reqHeight) || (width > reqWidth))) {

			// Calculate ratios of height and width to requested height and
			// width
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);

			// Choose the smallest ratio as inSampleSize value
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
			// Keep increasing the sample size while the decoded pixel count
			// exceeds twice the requested pixel count
			final float totalPixels = width * height;
			final float totalReqPixelsCap = reqWidth * reqHeight * 2;
			while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
				inSampleSize++;
			}
		}
		return inSampleSize;
	}

	/**
	 * Clear the cache
	 */
	public final void clearCache() {
		// Drops the singleton first, so the next getInstance builds a fresh cache. This instance
		// is still emptied below.
		clearInstance();

		if (bitmapCache != null) {
			// Recycle all the Bitmaps in the cache
			for (SoftReference reference : (Collection<SoftReference>) bitmapCache.values()) {
				if (reference != null) {
					Bitmap bitmap = (Bitmap) reference.get();
					// Skips bitmaps already recycled, such as sources recycled in
					// createScaledBitmap.
					if (bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();
					}
				}
			}
			bitmapCache.clear();
		}

		if (bitmapKeys != null) {
			bitmapKeys.clear();
		}
	}

}
