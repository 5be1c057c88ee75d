package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.view.View;

final class NeutralButtonListener implements View.OnClickListener {
	final AlertDialogBuilder builder;
	final TouchDismissDialog dialog;

	NeutralButtonListener(AlertDialogBuilder builder,
			TouchDismissDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	/**
	 * -3 is DialogInterface.BUTTON_NEUTRAL. The listener runs before dismiss, and dismiss happens
	 * even without a listener.
	 */
	public final void onClick(View view) {
		if (builder.neutralListener != null)
			builder.neutralListener.onClick(dialog, -3);
		dialog.dismiss();
	}
}
