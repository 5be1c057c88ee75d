/*
 * Draws one tappable color choice inside a SwatchBar, which holds the shared selection, paint and
 * listener. A tap stores this swatch's position as the bar's selection, reports it, and redraws
 * every swatch so only the selected one shows a ring.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

final class ColorSwatch extends ImageView implements View.OnClickListener {
	private int index = 0;

	final SwatchBar owner;

	public ColorSwatch(SwatchBar owner, Context ctx, int index) {
		super(ctx);

		this.owner = owner;
		this.index = index;

		setOnClickListener(this);
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (owner.selectedIndex == index) {
			// The ring is stroked centred on the radius, so half the border width is subtracted to
			// keep it inside the view; e.g. 100×74 with border 3 gives 37 − 1 = 36.
			int radius = Math.min(getWidth(), getHeight()) / 2
					- owner.borderWidth / 2;
			canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius,
					owner.borderPaint);
		}
	}

	@Override
	public final void onClick(View v) {
		owner.selectedIndex = index;
		if (owner.listener != null) {
			owner.listener.setColorScheme(owner.selectedIndex);
		}
		for (ColorSwatch swatch : owner.swatches) {
			if (swatch != null) {
				swatch.invalidate();
			}
		}
	}
}
