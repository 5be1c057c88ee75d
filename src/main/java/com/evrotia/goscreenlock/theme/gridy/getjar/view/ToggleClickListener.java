/*
 * Click handler on a row's content panel that opens or closes the action panel, using the panel's
 * visibility as its state.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

import android.view.View;

import com.evrotia.goscreenlock.theme.gridy.getjar.util.CubeConfig;

final class ToggleClickListener implements View.OnClickListener
{
	final NotificationItemView	item;

	ToggleClickListener ( NotificationItemView item )
	{
		this.item = item;
	}

	@Override
	public final void onClick ( View v )
	{
		// Null panels mean the row was destroyed, and the click then does nothing.
		if ( item.actionPanel != null && item.contentPanel != null
				&& item.actionPanel.getVisibility( ) == View.GONE )
		{
			item.actionPanel.startAnimation( item.fadeInAnim );
			item.actionPanel.setVisibility( View.VISIBLE );
			// At scale 1 the margin jumps from 10 to 140 while slideRightAnim starts 130 to the
			// left, so the content starts visually at 10 and glides right.
			item.contentParams.leftMargin = ( int ) ( 140 * CubeConfig.scaleX );
			item.contentPanel.setLayoutParams( item.contentParams );
			item.contentPanel.startAnimation( item.slideRightAnim );
			item.markIcon.startAnimation( item.arrowRotateAnim );
		}
		else if ( item.actionPanel != null && item.contentPanel != null
				&& item.actionPanel.getVisibility( ) == View.VISIBLE )
		{
			item.actionPanel.startAnimation( item.fadeOutAnim );
			item.actionPanel.setVisibility( View.GONE );
			item.contentParams.leftMargin = ( int ) ( 10 * CubeConfig.scaleX );
			item.contentPanel.setLayoutParams( item.contentParams );
			item.contentPanel.startAnimation( item.slideLeftAnim );
			item.markIcon.startAnimation( item.arrowResetAnim );
		}
	}
}
