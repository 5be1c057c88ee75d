/*
 * Handles a row's open button. The preview row sends a theme-preview unlock action. A notification
 * row launches its pending intent, or failing that its package's launch intent, then broadcasts
 * that it was opened and redraws every row.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

import android.content.Intent;
import android.view.View;

import com.evrotia.goscreenlock.theme.gridy.getjar.util.ActionInfo;
import com.evrotia.goscreenlock.theme.gridy.getjar.util.AppUtils;

import java.util.Set;

final class OpenClickListener implements View.OnClickListener
{
	final NotificationItemView	item;

	OpenClickListener ( NotificationItemView item )
	{
		this.item = item;
	}

	@Override
	public final void onClick ( View v )
	{
		if ( item.key == "GUI" )
		{
			AppUtils.sendUnlockAction( item.getContext( ), "themepreview" );
		}
		else
		{
			// The bean must exist in beansByPkg for this key; onMonitor stores it together with
			// the view.
			ActionInfo bean = ( ActionInfo ) item.owner.beansByPkg.get( item.key );
			if ( ( bean ).pendingIntent != null )
			{
				AppUtils.sendUnlockPendingIntent( item.getContext( ), bean.pendingIntent );
			}
			else
			{
				Intent intent = item.getContext( ).getPackageManager( )
						.getLaunchIntentForPackage( bean.className );
				AppUtils.sendUnlockActionWithIntent( item.getContext( ), null, intent );
			}
			item.getContext( )
					.sendBroadcast(new Intent( "com.evrotia.goscreenlock.notifycation.NOTIFYCATION_OPENED" ).putExtra( "INFO_ID_KEY", bean.lastUpdated ) );
			for ( String key : ( Set<String> ) item.owner.viewsByPkg.keySet( ) )
			{
				( ( NotificationItemView ) item.owner.viewsByPkg.get( key ) ).invalidate( );
			}
		}
	}
}
