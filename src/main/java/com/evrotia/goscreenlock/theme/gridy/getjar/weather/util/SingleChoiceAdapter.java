/*
 * Supplies single-choice rows for an AlertDialogBuilder dialog. Each row shows items[position] and
 * a radio button that is checked only when position equals builder.checkedItem.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.gridy.getjar.R;

final class SingleChoiceAdapter extends BaseAdapter {
	final AlertDialogBuilder builder;
	private LayoutInflater inflater;

	public SingleChoiceAdapter(AlertDialogBuilder builder,
			TouchDismissDialog dialog) {
		this.builder = builder;
		this.inflater = dialog.getLayoutInflater();
	}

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
		// Rows are inflated without a parent and reused when the list passes one back.
		if (convertView == null)
			convertView = this.inflater.inflate(
					R.layout.weather_dialog_single_choice_item,
					null);
		TextView textView = (TextView) convertView
				.findViewById(R.id.single_item_text);
		RadioButton radioButton = (RadioButton) convertView
				.findViewById(R.id.single_item_ratiobutton);
		textView.setText(builder.items[position]);
		// Both branches are needed because a recycled row may carry an old check: after a tap
		// moves checkedItem from 2 to 5 and the list redraws, row 2 clears and row 5 checks.
		if (position == builder.checkedItem) {
			radioButton.setChecked(true);
		} else {
			radioButton.setChecked(false);
		}

		return convertView;
	}
}
