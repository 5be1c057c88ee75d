/*
 * Toggles a multi-choice row on tap, keeping builder.checkedItems and the visible check box in
 * step and reporting the new state. The dialog stays open.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.evrotia.goscreenlock.theme.gridy.getjar.R;

final class MultiChoiceItemClickListener implements AdapterView.OnItemClickListener {
	final AlertDialogBuilder builder;
	final TouchDismissDialog dialog;

	MultiChoiceItemClickListener(AlertDialogBuilder builder,
			TouchDismissDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	public final void onItemClick(AdapterView parent,
			View view, int position, long id) {
		CheckBox checkBox = (CheckBox) view
				.findViewById(R.id.multi_item_checkbox);
		// The new state is the inverse of what the box shows: a checked box becomes false in both
		// places.
		builder.checkedItems[position] = !checkBox.isChecked();
		checkBox.setChecked(builder.checkedItems[position]);
		// Called without a null check, so multiChoiceListener must be set for mode 3.
		builder.multiChoiceListener.onClick(dialog, position,
				builder.checkedItems[position]);
	}
}
