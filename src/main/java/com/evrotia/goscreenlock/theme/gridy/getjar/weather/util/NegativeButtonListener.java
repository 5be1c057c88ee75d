package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.view.View;

final class NegativeButtonListener implements View.OnClickListener {
	final AlertDialogBuilder builder;
	final TouchDismissDialog dialog;

	NegativeButtonListener(AlertDialogBuilder paramAlertDialogBuilder,
			TouchDismissDialog paramTouchDismissDialog) {
		builder = paramAlertDialogBuilder;
		dialog = paramTouchDismissDialog;
	}

	/**
	 * -2 is DialogInterface.BUTTON_NEGATIVE. The listener runs before dismiss, and dismiss happens
	 * even without a listener.
	 */
	public final void onClick(View paramView) {
		if (builder.negativeListener != null)
			builder.negativeListener.onClick(dialog, -2);
		dialog.dismiss();
	}
}
