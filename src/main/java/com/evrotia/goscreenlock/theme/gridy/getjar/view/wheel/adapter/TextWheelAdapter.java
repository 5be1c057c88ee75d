/*
 * Makes one centered, single-line, white TextView for each text, and can restyle all of them on
 * request.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view.wheel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The rows of a WheelView, one per text. init() makes them; the setters after it restyle them.
 */
public final class TextWheelAdapter {
	private final Context context;
	private final String[] texts;
	private Typeface typeface;
	private TextView[] rows;

	public TextWheelAdapter(Context context, String[] texts) {
		this.context = context;
		this.texts = texts;
	}

	/**
	 * The typeface takes effect only in init(), which applies it to each new row.
	 */
	public void setTypeface(Typeface typeface) {
		this.typeface = typeface;
	}

	public void init() {
		rows = new TextView[texts.length];
		for (int i = 0; i < texts.length; i++) {
			rows[i] = new TextView(context);
			rows[i].setText(texts[i]);
			rows[i].setTypeface(typeface);
			rows[i].setTextColor(Color.WHITE);
			rows[i].setGravity(Gravity.CENTER);
			rows[i].setSingleLine();
		}
	}

	/**
	 * init() must run first, because rows is null before it. The size is in pixels and is not
	 * scaled.
	 */
	public void setTextSize(int size) {
		for (TextView row : rows) {
			row.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		}
	}

	public void setPadding(int padding) {
		for (TextView row : rows) {
			// Only top and bottom padding are set; left and right padding become zero.
			row.setPadding(0, padding, 0, padding);
		}
	}

	public int getCount() {
		return rows.length;
	}

	/**
	 * Returns the same TextView on every call, so a caller sees changes made to it elsewhere.
	 */
	public TextView getItem(int index) {
		return rows[index];
	}
}
