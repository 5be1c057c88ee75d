/*
 * Row marker icon recolored at draw time to the list's text color, so a theme change shows on the
 * next redraw.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.widget.ImageView;

final class MarkIconView extends ImageView
{
	final NotificationItemView	item;

	MarkIconView ( NotificationItemView item, Context context )
	{
		super( context );
		this.item = item;
	}

	@Override
	protected final void onDraw ( Canvas canvas )
	{
		int layer = canvas.saveLayer( 0, 0, getWidth( ), getHeight( ), null, Canvas.ALL_SAVE_FLAG );
		super.onDraw( canvas );
		// Transparent pixels stay transparent under SRC_IN, so only the icon's shape takes the
		// color.
		canvas.drawColor( item.owner.textColor, PorterDuff.Mode.SRC_IN );
		canvas.restoreToCount( layer );
	}
}
