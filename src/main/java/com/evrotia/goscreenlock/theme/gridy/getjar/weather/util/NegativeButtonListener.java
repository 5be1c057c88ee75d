/*
 * Wires the dialog's negative button: a click calls the builder's negativeListener with
 * DialogInterface.BUTTON_NEGATIVE and then dismisses the TouchDismissDialog.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.content.DialogInterface;
import android.view.View;

final class NegativeButtonListener implements View.OnClickListener {
	final AlertDialogBuilder builder;
	final TouchDismissDialog dialog;

	NegativeButtonListener(AlertDialogBuilder builder,
			TouchDismissDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	/**
	 * The listener runs before dismiss, and dismiss happens even without a listener.
	 */
	public final void onClick(View view) {
		// The listener is read at click time, so a later setNegativeButton call on the same
		// builder takes effect.
		if (builder.negativeListener != null)
			builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
		dialog.dismiss();
	}
}
