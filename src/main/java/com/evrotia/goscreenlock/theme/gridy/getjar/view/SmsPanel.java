/*
 * Badge panel that shows the SMS count from LockSettings.smsIndex when started and again on each
 * "sms" event.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

import android.content.Context;
import android.os.Bundle;

import com.evrotia.goscreenlock.theme.gridy.getjar.unlocker.Action;
import com.evrotia.goscreenlock.theme.gridy.getjar.util.LockSettings;

public final class SmsPanel extends NotifyBadgeView
{
	public SmsPanel ( Context context, CubeLayout cubeLayout, Action action )
	{
		super( context, cubeLayout, action );
	}

	@Override
	public final void onStart ( Bundle b )
	{
		super.onStart( b );
		setBadgeCount( LockSettings.smsIndex );
	}

	@Override
	public final void onMonitor ( Bundle b )
	{
		final String type = b.getString( "type" );
		// Other event types leave the badge as it is; a bundle without "type" throws here.
		if ( type.equals( "sms" ) )
		{
			setBadgeCount( LockSettings.smsIndex );
		}
	}
}
