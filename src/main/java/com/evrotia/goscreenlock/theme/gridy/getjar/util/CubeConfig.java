/*
 * Global static state for the cube theme: screen sizing, an animation flag, per-cube color rates
 * and positions, and the selected style index. It also holds constant color tables for four styles
 * of eight cubes. getGradientColor and getGradientColorWithAlpha map a float to a color. Values in
 * 0..1 interpolate across the six-stop gradient, and negative values are face positions resolved
 * by getCubeFaceColors against the style chosen by cubeColorIndex. Values above 1 give black.
 * loadCubeSettings and saveCubeSettings move rates, positions and style index to and from
 * MyProvider using its fixed column layout, so both sides must agree on that layout.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;

import com.evrotia.goscreenlock.theme.gridy.getjar.view.CubeType;

public final class CubeConfig {

	public static int screenWidth = 720;
	public static int screenHeight = 1280;
	public static int cubeCountOnScreen = 0;
	public static float scaleX = 1;
	public static float scaleY = 1;
	/**
	 * Six stops, so the 0..1 range splits into five equal sections of 0.2 each.
	 */
	public static final int[] gradientColors = { 0xffeb5050, 0xffebeb50, 0xff50eb50, 0xff50ebeb, 0xff5050eb, 0xffeb50eb };

	public static int statusBarHeight = 0;
	public static boolean isAnimating = false;
	public static CubeType cubeType = CubeType.None;

	// three color rates for each of the 8 cubes
	public static float cubeColorRates[][] = new float[8][3];
	/**
	 * Loaded from and saved to provider columns 24 to 31.
	 */
	public static int cubeColorPositions[] = new int[8];

	/**
	 * Selects the row of cubeFaceColors and cubeFaceBorders. It must stay within 0..3, or face
	 * positions throw ArrayIndexOutOfBoundsException in getCubeFaceColors. It is stored in
	 * provider column 32.
	 */
	public static int cubeColorIndex = 0;

	/**
	 * Four styles, each with eight cubes of three values. The first and third values run from -3
	 * to -34, which is the range getCubeFaceColors maps to face slots. MyProvider.query uses only
	 * the first style as defaults.
	 */
	public static final float[][][] cubeColorLevels = {
		{
				{ -3f, 0.8f, -3f },
				{ -4f, 0.7f, -4f },
				{ -5f, 0.8f, -5f },
				{ -6f, 0.8f, -6f }, 
				{ -7f, 0.8f, -7f },
				{ -8f, 0.8f, -8f }, 
				{ -9f, 0.8f, -9f },
				{ -10f, 0.7f, -10f }
		},
		{
				{ -11f, 1f, -11f },
				{ -12f, 1f, -12f },
				{ -13f, 0.8f, -13f },
				{ -14f, 1f, -14f },
				{ -15f, 1f, -15f },
				{ -16f, 0.8f, -16f },
				{ -17f, 0.8f, -17f },
				{ -18f, 1f, -18f }
		},
		{
				{ -19f, 1f, -19f },
				{ -20f, 1f, -20f },
				{ -21f, 1f, -21f },
				{ -22f, 1f, -22f },
				{ -23f, 1f, -23f },
				{ -24f, 1f, -24f },
				{ -25f, 1f, -25f },
				{ -26f, 1f, -26f }
		},
		{
				{ -27f, 1f, -27f },
				{ -28f, 1f, -28f },
				{ -29f, 0.8f, -29f },
				{ -30f, 1f, -30f },
				{ -31f, 1f, -31f },
				{ -32f, 0.8f, -32f },
				{ -33f, 0.8f, -33f },
				{ -34f, 1f, -34f }
		} };
	// face colors of the cube styles
	public static final int cubeFaceColors[][] = { 
		{
			0xccba57ff, 0xb2000000, 0xcc00d9a3, 0xcc00d1d0, 0xcc00d1d0, 0xcc00a3ee, 0xccff6dd1, 0xb2000000
		},
		{
			0xff90eae7, 0xffffffff, 0xcc40b99a, 0xff90eae7, 0xff90eae7, 0xcc4dc0b8, 0xcc41b99a, 0xffffffff
		},
		{
			0xffffd800, 0xff000000, 0xff000000, 0xffffd800, 0xff000000, 0xffffd800, 0xffffd800, 0xff000000
		},
		{
			0xffdfa7b0, 0xffc3ded5, 0xccd3e49f, 0xffa49ec2, 0xff7fd4ad, 0xcce24f86, 0xccdea496, 0xffc3ded5
		} };

	// 边框颜色
	public static final int cubeFaceBorders[][] = { 
		{
			0xffffffff, 0xffffffff, 0xffffffff, 0xffffffff, 0xffffffff, 0xffffffff, 0xffffffff, 0xffffffff
		},
		{
			0xff545454, 0xff545454, 0xffffffff, 0xff333333, 0xff333333, 0xffffffff, 0xffffffff, 0xff545454
		},
		{
			0xff000000, 0xffffffff, 0xffffffff, 0xff000000, 0xffffffff, 0xff000000, 0xff000000, 0xffffffff
		},
		{
			0xffffffff, 0xff545454, 0xff545454, 0xffffffff, 0xff545454, 0xffffffff, 0xffffffff, 0xff545454
		}
	};
	/**
	 * Default positions MyProvider.query returns when none were saved, one entry per cube.
	 */
	public static final int cubeOrder[] = { 0, 2, 4, 6, 8, 7, 5, 3 };

	public static int getGradientColor(float fraction) {
		int color = 0;

		// A negative input takes the border color (element 1) of its face slot, whereas the alpha
		// variant takes the fill color (element 0).
		if (fraction < 0) {
			//it is cube face position
			color = getCubeFaceColors(fraction)[1];
		} else if (fraction > 1) {
			//it is empty color;
			color = 0;
		} else if (fraction == 0) {
			color = gradientColors[0];
		} else if (fraction == 1) {
			color = gradientColors[gradientColors.length - 1];
		} else {
			//calculate the color value
			int index = (int) ((gradientColors.length - 1) * fraction);
			int startColor = gradientColors[index];
			int endColor = gradientColors[index + 1];
			int[] startValues = { Color.red(startColor), Color.green(startColor), Color.blue(startColor) };
			int[] endValues = { Color.red(endColor), Color.green(endColor), Color.blue(endColor) };
			float sectionLength = 1 / (float) (gradientColors.length - 1);
			float sectionPortion = fraction % sectionLength;
			float portion = sectionPortion * (gradientColors.length - 1);
			int[] colors = new int[3];
			for (int i = 0; i < colors.length; i++) {
				// The int cast truncates the step toward zero, so each channel stays between the
				// start and end values.
				colors[i] = startValues[i] + (int) ((endValues[i] - startValues[i]) * portion);
			}
			color = Color.rgb(colors[0], colors[1], colors[2]);
		}
		
		//set the alpha value of 255 to avoid that the "color" is transparent
		return Color.argb(255, Color.red(color), Color.green(color), Color.blue(color));
	}

	public static int getGradientColorWithAlpha(float fraction, float alpha) {
		int color = 0;

		if (fraction < 0) {
			// it is cube face position
			color = getCubeFaceColors(fraction)[0];//this time get the facecolor
		} else if (fraction > 1) {
			// it is empty color;
			color = 0;
		} else if (fraction == 0) {
			color = gradientColors[0];
		} else if (fraction == 1) {
			color = gradientColors[gradientColors.length - 1];
		} else {
			//calculate the color value
			int index = (int) ((gradientColors.length - 1) * fraction);
			int startColor = gradientColors[index];
			int endColor = gradientColors[index + 1];
			int[] startValues = { Color.red(startColor), Color.green(startColor), Color.blue(startColor) };
			int[] endValues = { Color.red(endColor), Color.green(endColor), Color.blue(endColor) };
			float sectionLength = 1 / (float) (gradientColors.length - 1);
			float sectionPortion = fraction % sectionLength;
			float portion = sectionPortion * (gradientColors.length - 1);
			int[] colors = new int[3];
			for (int i = 0; i < colors.length; i++) {
				colors[i] = startValues[i] + (int) ((endValues[i] - startValues[i]) * portion);
			}
			color = Color.rgb(colors[0], colors[1], colors[2]);
		}

		// An alpha of 0..1 maps to 0..255; for example, 0.5 gives (int)127.5 = 127. A fraction
		// above 1 yields black at this alpha.
		return Color.argb((int) (alpha * 255), Color.red(color), Color.green(color), Color.blue(color));
	}

	/**
	 * -2 gives white and -1 gives black. From -3 to -34, index % 8 picks the cube slot, so -3
	 * and -11 share a color. Anything else is transparent.
	 */
	private static int[] getCubeFaceColors(float position) {//the position value of the cube face
		// Element 0 is the fill color and element 1 the border color.
		int[] colors = new int[2];

		// -3,
		// -4,
		// ...,
		// -34 => facegrids
		int index = (int) -position;
		index -= 3;
		if (index == -1) {
				// -2 => white
				colors[0] = Color.WHITE;
				colors[1] = Color.WHITE;
		} else if (index == -2) {
				// -1 => black
				colors[0] = Color.BLACK;
				colors[1] = Color.BLACK;
		} else if (index >= 0 && index < 32) {
				// facegrids pixel
				colors[0] = cubeFaceColors[cubeColorIndex][index % 8];
				colors[1] = cubeFaceBorders[cubeColorIndex][index % 8];
		} else {
				// default => transparent
				colors[0] = 0;
				colors[1] = 0;
		}

		return colors;
	}
	
	/**
	 * Reads the provider's single row into cubeColorRates, cubeColorPositions and cubeColorIndex.
	 * A null cursor or an empty result leaves all of them unchanged.
	 */
	public static void loadCubeSettings(Context context) {
		Cursor cursor = context.getContentResolver().query(MyProvider.CONTENT_URI, null, null, null, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					for (int i = 0; i < 8; i++) {
						// Values are read as text and parsed. A parse failure jumps to the catch
						// block, leaving earlier cubes updated and later fields untouched.
						cubeColorRates[i][0] = Float.parseFloat(cursor.getString(cursor.getColumnIndex(MyProvider.COLUMNS[i * 3 + 0])));
						cubeColorRates[i][1] = Float.parseFloat(cursor.getString(cursor.getColumnIndex(MyProvider.COLUMNS[i * 3 + 1])));
						cubeColorRates[i][2] = Float.parseFloat(cursor.getString(cursor.getColumnIndex(MyProvider.COLUMNS[i * 3 + 2])));
					}
					for (int i = 0; i < CubeConfig.cubeColorPositions.length; i++) {
						CubeConfig.cubeColorPositions[i] = Integer.parseInt(cursor.getString(cursor
								.getColumnIndex(MyProvider.COLUMNS[24 + i])));
					}
					CubeConfig.cubeColorIndex = Integer.parseInt(cursor.getString(cursor.getColumnIndex(MyProvider.COLUMNS[32])));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The cursor is closed on success and on failure.
				cursor.close();
			}
		}
	}
	
	public static void saveCubeSettings(Context context) {
		ContentValues cv = new ContentValues();
		for (int i = 0; i < 8; i++) {
			// ContentValues.put boxes these values as Float and the ints below as Integer. These
			// types match the casts in MyProvider.insert.
			cv.put(MyProvider.COLUMNS[i * 3 + 0], cubeColorRates[i][0]);
			cv.put(MyProvider.COLUMNS[i * 3 + 1], cubeColorRates[i][1]);
			cv.put(MyProvider.COLUMNS[i * 3 + 2], cubeColorRates[i][2]);
		}
		for (int i = 0; i < cubeColorPositions.length; i++) {
			cv.put(MyProvider.COLUMNS[24 + i], cubeColorPositions[i]);
		}
		cv.put(MyProvider.COLUMNS[32], cubeColorIndex);
		try {
		// Provider failures are discarded, so the in-memory values remain but may not be
		// persisted.
		context.getContentResolver().insert(MyProvider.CONTENT_URI, cv);
		} catch (Exception e) {}
	}
}
