package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.view.View;

final class SingleButtonListener implements View.OnClickListener {
	final AlertDialogBuilder builder;
	final TouchDismissDialog dialog;

	SingleButtonListener(AlertDialogBuilder paramAlertDialogBuilder,
			TouchDismissDialog paramTouchDismissDialog) {
		builder = paramAlertDialogBuilder;
		dialog = paramTouchDismissDialog;
	}

	/**
	 * Passes -1, the value of DialogInterface.BUTTON_POSITIVE. The dialog is dismissed even when
	 * no listener is set.
	 */
	public final void onClick(View paramView) {
		if (builder.singleListener != null)
			builder.singleListener.onClick(dialog, -1);
		dialog.dismiss();
	}
}
