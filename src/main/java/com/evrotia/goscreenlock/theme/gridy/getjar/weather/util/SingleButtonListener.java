/*
 * Handles the lone button that show() displays in place of the other three when singleText is set,
 * forwarding the click to the builder's singleListener before closing the dialog.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.content.DialogInterface;
import android.view.View;

final class SingleButtonListener implements View.OnClickListener {
	final AlertDialogBuilder builder;
	final TouchDismissDialog dialog;

	SingleButtonListener(AlertDialogBuilder builder,
			TouchDismissDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	/**
	 * Passes DialogInterface.BUTTON_POSITIVE. The dialog is dismissed even when
	 * no listener is set.
	 */
	public final void onClick(View view) {
		if (builder.singleListener != null)
			builder.singleListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
		dialog.dismiss();
	}
}
