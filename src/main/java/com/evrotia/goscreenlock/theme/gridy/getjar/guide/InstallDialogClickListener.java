/*
 * Click handler that opens the install dialog for the activity it was built with and leaves that
 * activity open.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.guide;

import android.view.View;

import com.evrotia.goscreenlock.theme.gridy.getjar.GOScreenLockInstallDialog;

final class InstallDialogClickListener implements View.OnClickListener
{
	final ViewPageActivity activity;
	
	InstallDialogClickListener(ViewPageActivity viewPageActivity)
	{
		activity = viewPageActivity;
	}

	@Override
	public final void onClick(View view)
	{
		GOScreenLockInstallDialog.show(activity);
	}

}
