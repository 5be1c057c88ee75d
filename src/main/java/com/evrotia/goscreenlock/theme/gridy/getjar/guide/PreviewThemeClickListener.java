/*
 * Click handler that starts the PreviewTheme activity from the held activity.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.guide;

import android.content.Intent;
import android.view.View;

import com.evrotia.goscreenlock.theme.gridy.getjar.PreviewTheme;

final class PreviewThemeClickListener implements View.OnClickListener
{
	final ViewPageActivity activity;
	
	PreviewThemeClickListener(ViewPageActivity viewPageActivity)
	{
		activity = viewPageActivity;
	}

	@Override
	public final void onClick(View view)
	{
		Intent intent = new Intent(activity, PreviewTheme.class);
		// With FLAG_ACTIVITY_NEW_TASK, the preview may be placed in a separate task rather than
		// stacked on the guide.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}
}
