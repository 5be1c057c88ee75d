/*
 * Loop for a background thread that sends message code 4 to the activity's refreshHandler about
 * every 1.5 seconds, until refreshStopped is set or the thread is interrupted.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.guide;

import android.os.Message;

final class PeriodicRefreshRunnable implements Runnable
{
	final ViewPageActivity activity;
	
	PeriodicRefreshRunnable(ViewPageActivity viewPageActivity)
	{
		activity = viewPageActivity;
	}

	@Override
	public final void run()
	{
	    while (true)
	    {
	      // Both exit conditions are checked once per pass, so stopping can wait up to one full
	      // sleep.
	      if ((activity.refreshStopped) || (Thread.currentThread().isInterrupted()))
	        return;
	      try
	      {
	    	Message message = new Message();
	    	message.what = 4;
	        activity.refreshHandler.sendMessage(message);
	        Thread.sleep(1500L);
	      }
	      catch (InterruptedException e)
	      {
	        // Restoring the interrupt flag lets the check at the top of the loop end the run.
	        Thread.currentThread().interrupt();
	      }
	    }
	}
	
}
