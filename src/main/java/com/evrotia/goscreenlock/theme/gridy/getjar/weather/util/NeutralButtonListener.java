/*
 * Wires the dialog's neutral button: a click calls the builder's neutralListener with
 * DialogInterface.BUTTON_NEUTRAL and then dismisses the TouchDismissDialog.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.content.DialogInterface;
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
	 * The listener runs before dismiss, and dismiss happens even without a listener.
	 */
	public final void onClick(View view) {
		// The listener is read from the builder at click time, not when the button was wired.
		if (builder.neutralListener != null)
			builder.neutralListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
		dialog.dismiss();
	}
}
