/*
 * Handles a tap on a single-choice row: it records the position as the builder's checkedItem,
 * redraws the rows so only that radio button is checked, and reports the position as which.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.view.View;
import android.widget.AdapterView;

final class SingleChoiceItemClickListener implements AdapterView.OnItemClickListener {
	final AlertDialogBuilder builder;
	final SingleChoiceAdapter adapter;
	final TouchDismissDialog dialog;

	SingleChoiceItemClickListener(AlertDialogBuilder builder,
			SingleChoiceAdapter adapter,
			TouchDismissDialog dialog) {
		this.builder = builder;
		this.adapter = adapter;
		this.dialog = dialog;
	}

	public final void onItemClick(AdapterView parent,
			View view, int position, long id) {
		builder.checkedItem = position;
		this.adapter.notifyDataSetChanged();
		// The dialog stays open, and the call has no null check, so singleChoiceListener must be
		// set.
		builder.singleChoiceListener.onClick(dialog, builder.checkedItem);
	}
}
