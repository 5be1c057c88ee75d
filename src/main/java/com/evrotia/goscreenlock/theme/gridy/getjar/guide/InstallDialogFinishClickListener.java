/*
 * Click handler that opens the install dialog for the held activity and then finishes that
 * activity.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.guide;

import android.view.View;

import com.evrotia.goscreenlock.theme.gridy.getjar.GOScreenLockInstallDialog;

final class InstallDialogFinishClickListener implements View.OnClickListener
{
	final ViewPageActivity activity;
	
	InstallDialogFinishClickListener(ViewPageActivity viewPageActivity)
	{
		activity = viewPageActivity;
	}

	@Override
	public final void onClick(View view)
	{
		GOScreenLockInstallDialog.show(activity);
		// Called after show, so the dialog is requested before the activity is closed.
		activity.finish();
	}
}
