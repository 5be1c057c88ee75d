/*
 * Wires the dialog's positive button: a click calls the builder's positiveListener with
 * DialogInterface.BUTTON_POSITIVE and then dismisses the TouchDismissDialog.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.content.DialogInterface;
import android.view.View;

final class PositiveButtonListener implements View.OnClickListener {
	final AlertDialogBuilder builder;
	final TouchDismissDialog dialog;

	PositiveButtonListener(AlertDialogBuilder builder,
			TouchDismissDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	/**
	 * The listener runs before dismiss, and dismiss happens even without a listener.
	 */
	public final void onClick(View view) {
		// The listener is read at click time, so a later setPositiveButton call on the same
		// builder takes effect.
		if (builder.positiveListener != null)
			builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
		dialog.dismiss();
	}
}
