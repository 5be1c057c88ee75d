/*
 * Handler that turns message code 4, the code PeriodicRefreshRunnable sends, into a call to the
 * activity's refreshPage and ignores every other code.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.guide;

import android.os.Handler;
import android.os.Message;

final class ViewPageHandler extends Handler
{
	final ViewPageActivity activity;
	
	ViewPageHandler(ViewPageActivity viewPageActivity)
	{
	  // The no-argument constructor binds to the looper of the creating thread, so refreshPage
	  // runs on that thread.
	  super();
	  activity = viewPageActivity;
	}
	
	@Override
	public final void handleMessage(Message message)
	{
	  switch (message.what)
	  {
	  default:
	    return;
	  case 4:
		activity.refreshPage();
	    return;
	  }
	}
}
