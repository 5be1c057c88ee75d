/*
 * Supplies the multi-choice rows of an AlertDialogBuilder dialog, binding each row's label from
 * items and its check box from checkedItems at the same index.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.gridy.getjar.R;

final class MultiChoiceAdapter extends BaseAdapter {
	final AlertDialogBuilder builder;
	TouchDismissDialog dialog;
	private LayoutInflater inflater;

	public MultiChoiceAdapter(AlertDialogBuilder builder,
			TouchDismissDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
		this.inflater = dialog.getLayoutInflater();
	}

	/**
	 * The row count comes from items, so checkedItems must be at least as long.
	 */
	public final int getCount() {
		return builder.items.length;
	}

	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return 0L;
	}

	public final View getView(int position, View convertView,
			ViewGroup parent) {
		// Recycled rows are rebound in full, so both the text and the checked state are set on
		// every call.
		if (convertView == null)
			convertView = this.inflater.inflate(
					R.layout.weather_dialog_multi_choice_item, null);
		TextView textView = (TextView) convertView
				.findViewById(R.id.multi_item_text);
		CheckBox checkBox = (CheckBox) convertView
				.findViewById(R.id.multi_item_checkbox);
		textView.setText(builder.items[position]);
		checkBox.setChecked(builder.checkedItems[position]);
		return convertView;
	}
}
