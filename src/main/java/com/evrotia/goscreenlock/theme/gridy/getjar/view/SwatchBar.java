/*
 * Lays out four color swatches in a row and holds the state they share: the current selection, the
 * ring paint and width, and the listener told of new choices. The selection starts at
 * CubeConfig.cubeColorIndex, and each ColorSwatch reads and writes these fields directly.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.evrotia.goscreenlock.theme.gridy.getjar.R;
import com.evrotia.goscreenlock.theme.gridy.getjar.util.CubeConfig;
import com.evrotia.goscreenlock.theme.gridy.getjar.util.LifecycleListener;

public final class SwatchBar extends LinearLayout
		implements LifecycleListener {
	SettingPanelView listener;
	ColorSwatch[] swatches = new ColorSwatch[4];
	private int[] colorResIds = new int[]{ R.drawable.cube_color_1,
			R.drawable.cube_color_2, R.drawable.cube_color_3, R.drawable.cube_color_4 };
	/**
	 * Ring width scales with the screen; e.g. scaleX 1.5 gives 4.5, which rounds to 5.
	 */
	int borderWidth = Math.round(3 * CubeConfig.scaleX);
	int selectedIndex = CubeConfig.cubeColorIndex;
	Paint borderPaint = new Paint();
	
	public SwatchBar(Context ctx, SettingPanelView listener) {
		super(ctx);

		this.listener = listener;

		setOrientation(LinearLayout.HORIZONTAL);

		borderPaint.setAntiAlias(true);
		borderPaint.setColor(Color.WHITE);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderWidth);

		// Weight 1 with wrap-content width splits any leftover space equally among the swatches;
		// all four share this one params object.
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				(int) (74 * CubeConfig.scaleX), 1);

		for (int i = 0; i < swatches.length; i++) {
			swatches[i] = new ColorSwatch(this, ctx, i);
			swatches[i].setImageResource(colorResIds[i]);

			addView(swatches[i], params);
		}
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onStart(Bundle extras) {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
		// Drops references and detaches the swatches; the bar must not be used afterwards, since
		// swatches and the listener become null.
		for (int i = 0; i < swatches.length; i++) {
			swatches[i] = null;
		}
		swatches = null;
		listener = null;
		colorResIds = null;
		borderPaint = null;

		removeAllViews();
	}

	@Override
	public void onMonitor(Bundle extras) {
	}

	@Override
	public void updateWeatherInfos(Bundle extras) {
	}
}
