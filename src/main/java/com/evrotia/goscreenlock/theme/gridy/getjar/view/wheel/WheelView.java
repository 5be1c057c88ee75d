/*
 * Lists an adapter's rows in a vertical column inside a scroll view, and reports taps by index.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view.wheel;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.evrotia.goscreenlock.theme.gridy.getjar.view.wheel.adapter.TextWheelAdapter;

/**
 * A scrolling column of the adapter's rows. Tapping a row selects it: it turns green and the
 * listener is told its index.
 */
public final class WheelView extends ScrollView implements View.OnClickListener {
	private LinearLayout column;
	private TextWheelAdapter adapter;
	private WheelItemListener listener;

	public WheelView(Context context) {
		super(context);
	}

	/** Sets up the empty column. */
	public void setUpColumn() {
		column = new LinearLayout(getContext());
		column.setOrientation(LinearLayout.VERTICAL);
		setVerticalScrollBarEnabled(false);
		// A ScrollView takes only one child, so setUpColumn runs once, and it must run before
		// setAdapter fills this column.
		addView(column);
	}

	/** Shows the adapter's rows. */
	public void setAdapter(TextWheelAdapter adapter) {
		this.adapter = adapter;
		column.removeAllViews();
		// The adapter's init() must already have run. Each row gets this view as its click
		// listener.
		for (int i = 0; i < adapter.getCount(); i++) {
			adapter.getItem(i).setOnClickListener(this);
			column.addView(adapter.getItem(i), LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		}
	}

	public void setItemListener(WheelItemListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View row) {
		// Every row is recoloured on each tap, so only the tapped row stays green. For example,
		// tapping the third row reports index 2.
		for (int i = 0; i < adapter.getCount(); i++) {
			adapter.getItem(i).setTextColor(adapter.getItem(i) == row ? Color.GREEN : Color.WHITE);
			if (adapter.getItem(i) == row && listener != null) {
				listener.onItemSelected(i);
			}
		}
	}
}
