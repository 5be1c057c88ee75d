package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.view.View;
import android.widget.AdapterView;

final class SingleChoiceItemClickListener implements AdapterView.OnItemClickListener {
	final AlertDialogBuilder builder;
	final SingleChoiceAdapter adapter;
	final TouchDismissDialog dialog;

	SingleChoiceItemClickListener(AlertDialogBuilder paramAlertDialogBuilder,
			SingleChoiceAdapter paramSingleChoiceAdapter,
			TouchDismissDialog paramTouchDismissDialog) {
		builder = paramAlertDialogBuilder;
		adapter = paramSingleChoiceAdapter;
		dialog = paramTouchDismissDialog;
	}

	public final void onItemClick(AdapterView paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		builder.checkedItem = paramInt;
		this.adapter.notifyDataSetChanged();
		// singleChoiceListener must be non-null; unlike the button listeners, it is not checked.
		// The dialog stays open after a choice.
		builder.singleChoiceListener.onClick(dialog, builder.checkedItem);
	}
}
