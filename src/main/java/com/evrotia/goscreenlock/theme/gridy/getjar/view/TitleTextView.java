/*
 * Title text view drawn into an offscreen layer and then flooded with the list's text color in
 * SRC_IN mode.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.widget.TextView;

final class TitleTextView extends TextView
{
	final NotificationItemView	item;

	TitleTextView ( NotificationItemView itemView, Context context )
	{
		super( context );
		item = itemView;
	}

	@Override
	protected final void onDraw ( Canvas canvas )
	{
		// Without this layer, the SRC_IN fill would also recolor whatever the parent had already
		// drawn under the title.
		int saved = canvas.saveLayer( 0, 0, getWidth( ), getHeight( ), null, Canvas.ALL_SAVE_FLAG );
		super.onDraw( canvas );
		canvas.drawColor( item.owner.textColor, PorterDuff.Mode.SRC_IN );
		canvas.restoreToCount( saved );
	}
}
