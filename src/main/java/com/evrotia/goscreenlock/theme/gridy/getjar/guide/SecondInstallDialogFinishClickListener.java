/*
 * Click handler that opens the install dialog for the held activity and then closes that activity.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.guide;

import android.view.View;

import com.evrotia.goscreenlock.theme.gridy.getjar.GOScreenLockInstallDialog;

final class SecondInstallDialogFinishClickListener implements View.OnClickListener
{
	final ViewPageActivity activity;
	
	SecondInstallDialogFinishClickListener(ViewPageActivity viewPageActivity)
	{
		activity = viewPageActivity;
	}

	@Override
	public final void onClick(View view)
	{
		GOScreenLockInstallDialog.show(activity);
		// Called after show, so the dialog is requested before the activity finishes.
		activity.finish();
	}
}
