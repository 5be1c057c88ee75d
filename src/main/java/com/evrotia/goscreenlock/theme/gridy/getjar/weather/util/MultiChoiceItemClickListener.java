package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.evrotia.goscreenlock.theme.gridy.getjar.R;

/**
 * Toggles a row's check and reports the new state. The dialog stays open.
 */
final class MultiChoiceItemClickListener implements AdapterView.OnItemClickListener {
	final AlertDialogBuilder builder;
	final TouchDismissDialog dialog;

	MultiChoiceItemClickListener(AlertDialogBuilder paramAlertDialogBuilder,
			TouchDismissDialog paramTouchDismissDialog) {
		builder = paramAlertDialogBuilder;
		dialog = paramTouchDismissDialog;
	}

	public final void onItemClick(AdapterView paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		CheckBox checkBox = (CheckBox) paramView
				.findViewById(R.id.multi_item_checkbox);
		// The new state comes from the visible checkbox. It is stored in checkedItems so that
		// MultiChoiceAdapter redraws recycled rows correctly. multiChoiceListener must be
		// non-null.
		builder.checkedItems[paramInt] = !checkBox.isChecked();
		checkBox.setChecked(builder.checkedItems[paramInt]);
		builder.multiChoiceListener.onClick(dialog, paramInt,
				builder.checkedItems[paramInt]);
	}
}
