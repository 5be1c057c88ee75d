/*
 * Single-line subtitle whose glyphs are repainted in the owning list's text color on every draw,
 * whatever color setTextColor set.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.widget.TextView;

final class SubtitleTextView extends TextView
{
	final NotificationItemView	item;

	SubtitleTextView ( NotificationItemView item, Context context )
	{
		super( context );
		this.item = item;
	}

	@Override
	protected final void onDraw ( Canvas canvas )
	{
		int saved = canvas.saveLayer( 0, 0, getWidth( ), getHeight( ), null, Canvas.ALL_SAVE_FLAG );
		super.onDraw( canvas );
		// Applied inside the offscreen layer, so SRC_IN recolors only the text and not what lies
		// beneath the view.
		canvas.drawColor( item.owner.textColor, PorterDuff.Mode.SRC_IN );
		canvas.restoreToCount( saved );
	}
}
