package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.gridy.getjar.R;

/**
 * Check-box rows for the builder's items. items and checkedItems must be non-null, and
 * checkedItems at least as long as items.
 */
final class MultiChoiceAdapter extends BaseAdapter {
	final AlertDialogBuilder builder;
	TouchDismissDialog dialog;
	private LayoutInflater inflater;

	public MultiChoiceAdapter(AlertDialogBuilder paramAlertDialogBuilder,
			TouchDismissDialog paramTouchDismissDialog) {
		builder = paramAlertDialogBuilder;
		this.dialog = paramTouchDismissDialog;
		this.inflater = paramTouchDismissDialog.getLayoutInflater();
	}

	public final int getCount() {
		return builder.items.length;
	}

	/**
	 * getItem returns null and every id is 0, so click handling goes by position alone.
	 */
	public final Object getItem(int paramInt) {
		return null;
	}

	public final long getItemId(int paramInt) {
		return 0L;
	}

	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		if (paramView == null)
			paramView = (LinearLayout) this.inflater.inflate(
					R.layout.weather_dialog_multi_choice_item, null);
		TextView textView = (TextView) paramView
				.findViewById(R.id.multi_item_text);
		CheckBox checkBox = (CheckBox) paramView
				.findViewById(R.id.multi_item_checkbox);
		textView.setText(builder.items[paramInt]);
		// Reset on every bind, because a recycled row keeps the previous row's checkbox state.
		checkBox.setChecked(builder.checkedItems[paramInt]);
		return paramView;
	}
}
