/*
 * Builds a centered clock face: a row holding hour text, a tinted separator image and minute text,
 * with weekday and date lines stacked below it, all sized by CubeConfig scale factors. The
 * constructor registers a receiver for the system's once-a-minute time tick, and onDestroy
 * unregisters it and drops the view references. updateTime reads the current time and fills each
 * text view that is still present. onThemeChanged copies colors[1] into textColor and reapplies
 * it, and the separator picks up the new colour on its next draw.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.gridy.getjar.R;
import com.evrotia.goscreenlock.theme.gridy.getjar.util.AppUtils;
import com.evrotia.goscreenlock.theme.gridy.getjar.util.CubeConfig;
import com.evrotia.goscreenlock.theme.gridy.getjar.util.LockSettings;

import java.util.Calendar;

public final class ClockView extends CubeFace {
	private TextView hourText;
	private TextView minuteText;
	private ImageView dotsView;
	private TextView dateText;
	private TextView weekText;
	TimeTickReceiver timeTickReceiver;
	
	/**
	 * ClockDotsView reads this value each time it draws, but the TextViews only get it through
	 * explicit setTextColor calls.
	 */
	int textColor = Color.WHITE;

	public ClockView(Context context, CubeLayout parent) {
		super(context, parent);

		LinearLayout vertical = new LinearLayout(context);
		vertical.setOrientation(LinearLayout.VERTICAL);
		addView(vertical, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = (int) (38F * CubeConfig.scaleY);
		layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		LinearLayout horizon = new LinearLayout(context);
		horizon.setOrientation(LinearLayout.HORIZONTAL);
		vertical.addView(horizon, layoutParams);

		hourText = new TextView(context);
		hourText.setTypeface(RootView.fontTypeface);
		hourText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 60 * CubeConfig.scaleX);
		hourText.setTextColor(textColor);
		hourText.setSingleLine();
		hourText.setText("00");
		hourText.setIncludeFontPadding(false);
		layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		horizon.addView(hourText, layoutParams);

		dotsView = new ClockDotsView(this, context);
		dotsView.setImageResource(R.drawable.time_dots);
		// The separator box is 18 by 45 units, both scaled by scaleX, and is centered vertically
		// against the taller digit texts.
		layoutParams = new LinearLayout.LayoutParams(((int) (18F * CubeConfig.scaleX)), ((int) (45F * CubeConfig.scaleX)));
		layoutParams.gravity = Gravity.CENTER_VERTICAL;

		horizon.addView(dotsView, layoutParams);
		minuteText = new TextView(context);
		minuteText.setTypeface(RootView.fontTypeface);
		minuteText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 60 * CubeConfig.scaleX);
		minuteText.setTextColor(textColor);
		minuteText.setSingleLine();
		minuteText.setText("00");
		minuteText.setIncludeFontPadding(false);
		layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = (int) (5F * CubeConfig.scaleX);
		horizon.addView(minuteText, layoutParams);

		weekText = new TextView(context);
		weekText.setTypeface(RootView.fontTypeface);
		weekText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50 * CubeConfig.scaleX);
		weekText.setTextColor(textColor);
		weekText.setSingleLine();
		weekText.setText("Week");
		layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		vertical.addView(weekText, layoutParams);

		dateText = new TextView(getContext());
		dateText.setTypeface(RootView.fontTypeface);
		dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36 * CubeConfig.scaleX);
		dateText.setTextColor(textColor);
		dateText.setSingleLine();
		dateText.setText("SEP 21");

		layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		layoutParams.topMargin = (int) (10F * CubeConfig.scaleY);
		layoutParams.bottomMargin = (int) (40F * CubeConfig.scaleY);
		vertical.addView(dateText, layoutParams);

		// This receiver is released only in onDestroy, so each constructed ClockView must be
		// destroyed to unregister it.
		timeTickReceiver = new TimeTickReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_TIME_TICK);
		getContext().registerReceiver(timeTickReceiver, filter);
	}

	@Override
	public final void onResume() {
		updateTime();
	}

	@Override
	public final void onDestroy() {
		// The null check turns a second onDestroy into a no-op instead of unregistering the
		// receiver twice, which the platform rejects with an exception.
		if (timeTickReceiver != null) {
			getContext().unregisterReceiver(timeTickReceiver);
			timeTickReceiver = null;
		}
		// Once these are cleared, updateTime and onThemeChanged skip the views through their null
		// checks.
		dotsView = null;
		hourText = null;
		minuteText = null;
		dateText = null;
		weekText = null;
		paint = null;
		camera = null;
		content = null;
		matrix = null;
		container = null;
		removeAllViews();
	}

	/**
	 * A missing or "default" setting becomes "MM-dd", and any other pattern passes through
	 * unchanged.
	 */
	private static String normalizeDatePattern(String pattern) {
		if (pattern == null || pattern.equals("default")) {
			return "MM-dd";
		}
		return pattern;
	}

	final void updateTime() {
		Calendar calendar = Calendar.getInstance();
		int minute = calendar.get(Calendar.MINUTE);
		int month = calendar.get(Calendar.MONTH);
		int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		int amPm = calendar.get(Calendar.AM_PM);
		// Both patterns put a zero-padded two-digit hour first, so substring(0, 2) keeps only the
		// hour; for example "09:05" becomes "09".
		String hourPattern = LockSettings.isTime24 ? "kk:mm" : "hh:mm";
		String time = AppUtils.formatDate(hourPattern, getContext());
		if (hourText != null) {
			hourText.setText(time.substring(0, 2));
		}
		if (minuteText != null) {
			// Minutes come from the Calendar and are padded by hand, so 7 shows as "07" and 42 as
			// "42".
			if (minute < 10) {
				minuteText.setText("0" + minute);
			} else {
				minuteText.setText(minute + "");
			}
		}
		// Only 12-hour mode swaps the separator for an AM or PM image; in 24-hour mode it keeps
		// whatever image it already has.
		if (!LockSettings.isTime24 && dotsView != null) {
			if (amPm == Calendar.AM) {
				dotsView.setImageResource(R.drawable.time_am);
			} else {
				dotsView.setImageResource(R.drawable.time_pm);
			}
		}

		if (dateText != null) {
			String formattedDate = AppUtils.formatDate(normalizeDatePattern(LockSettings.dateFormat), getContext());
			dateText.setText(formattedDate);
			// Outside a Chinese locale, the text set just above is replaced by a short month name
			// plus the day. Calendar.MONTH is zero-based, so September (8) with day 21 reads
			// months[8] + " 21", and month_short needs twelve entries.
			if (!AppUtils.isChineseLocale(getContext())) {
				String[] months = getResources().getStringArray(R.array.month_short);
				dateText.setText(months[month] + " " + dayOfMonth);
			} else {
				formattedDate = AppUtils.formatDate(normalizeDatePattern(LockSettings.dateFormat), getContext());
				dateText.setText(formattedDate);
			}
		}
		if (weekText != null) {
			// The EE pattern selects the abbreviated weekday name.
			weekText.setText(AppUtils.formatDate("EE", getContext()));
		}
	}

	@Override
	public final void onThemeChanged() {
		// colors is inherited from CubeFace, and index 1 is the single colour this face applies to
		// all its texts and the separator.
		textColor = colors[1];
		// The separator only needs a redraw because ClockDotsView reads textColor while drawing.
		// Each view is updated in its own try, so one failure does not stop the rest.
		if (dotsView != null) {
			try {
				dotsView.invalidate();
			} catch (Exception e) {
				// ignored
			}
		}
		if (hourText != null) {
			try {
				hourText.setTextColor(textColor);
			} catch (Exception e) {
				// ignored
			}
		}
		if (minuteText != null) {
			try {
				minuteText.setTextColor(textColor);
			} catch (Exception e) {
				// ignored
			}
		}
		if (dateText != null) {
			try {
				dateText.setTextColor(textColor);
			} catch (Exception e) {
				// ignored
			}
		}
		if (weekText != null) {
			try {
				weekText.setTextColor(textColor);
			} catch (Exception e) {
				// ignored
			}
		}
	}

}
