/*
 * Image view that tints its drawable with the owning list's text color each time it draws.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.widget.ImageView;

final class DividerView extends ImageView
{
	final NotificationItemView	item;

	DividerView ( NotificationItemView item, Context context )
	{
		super( context );
		this.item = item;
	}

	@Override
	protected final void onDraw ( Canvas canvas )
	{
		int layer = canvas.saveLayer( 0, 0, getWidth( ), getHeight( ), null, Canvas.ALL_SAVE_FLAG );
		super.onDraw( canvas );
		// SRC_IN keeps each pixel's alpha but swaps its color, and the saved layer confines this
		// to this view's own drawing.
		canvas.drawColor( item.owner.textColor, PorterDuff.Mode.SRC_IN );
		canvas.restoreToCount( layer );
	}
}
