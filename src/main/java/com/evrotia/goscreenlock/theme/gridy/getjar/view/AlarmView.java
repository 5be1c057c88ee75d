/*
 * Builds one horizontal status row for the lock screen: an alarm icon, the next-alarm text, a
 * battery bar and the battery percentage, in that order. Monitor messages keep the battery parts
 * current, and onResume re-reads the system's formatted next alarm. setColor pushes one color to
 * both labels and the bar. onDestroy releases the bar and nulls the child references, so it must
 * be the last call; a later onMonitor or setColor would dereference null.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

import static com.evrotia.goscreenlock.theme.gridy.getjar.util.CubeConfig.scaleX;
import static com.evrotia.goscreenlock.theme.gridy.getjar.util.CubeConfig.scaleY;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.gridy.getjar.R;
import com.evrotia.goscreenlock.theme.gridy.getjar.util.LifecycleListener;
import com.evrotia.goscreenlock.theme.gridy.getjar.util.LockSettings;

public final class AlarmView extends LinearLayout implements LifecycleListener {
	private TextView alarmText;
	private Paint paint;
	ImageView alarmIcon;
	/**
	 * Starts true, is cleared by onPause and is set again by onResume.
	 */
	boolean resumed = true;
	AnimatedBarView batteryView;
	private TextView batteryText;
	/**
	 * One color shared by both labels and the bar; setColor replaces it.
	 */
	int color = Color.WHITE;

	@Override
	public final void onMonitor(Bundle msg) {
		// Every message must carry a "type" string, or equals throws NullPointerException; types
		// other than the two below are ignored.
		String type = msg.getString("type");
		if (type.equals("batterylevel")) {
			batteryText.setText(LockSettings.batteryLevel + "%");
			batteryView.invalidate();
		} else if (type.equals("batterystate")) {
			batteryView.startAnimation();
		}
	}

	public AlarmView(Context context) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(color);
		
		// Both icon sides scale by scaleX, so the icon keeps its 39:37 shape; with scaleX 1.5 it
		// is 58 by 55 px after truncation.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (39 * scaleX), (int) (37 * scaleX));
		lp.gravity = Gravity.CENTER_VERTICAL;
		lp.leftMargin = (int) (10 * scaleX);
		alarmIcon = new AlarmIconView(this, context);
		alarmIcon.setImageResource(R.drawable.alarm);
		addView(alarmIcon, lp);

		lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_VERTICAL;
		lp.leftMargin = (int) (10 * scaleX);
		
		alarmText = new TextView(getContext());
		alarmText.setTypeface(RootView.fontTypeface);
		// The size is in raw pixels that are already scaled, so the system's font scaling is not
		// applied on top.
		alarmText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (30 * scaleX));
		alarmText.setTextColor(color);
		alarmText.setText("No Alarm");
		addView(alarmText, lp);

		// Only the bar's height uses scaleY, so its shape follows the screen's aspect.
		lp = new LinearLayout.LayoutParams((int) (50 * scaleX), (int) (35 * scaleY));
		lp.gravity = Gravity.CENTER_VERTICAL;
		lp.leftMargin = (int) (30 * scaleX);
		
		batteryView = new TintedBarView(this, getContext());
		addView(batteryView, lp);

		lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_VERTICAL;
		lp.leftMargin = (int) (20 * scaleX);
		
		batteryText = new TextView(getContext());
		batteryText.setTypeface(RootView.fontTypeface);
		batteryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (30 * scaleX));
		batteryText.setTextColor(color);
		batteryText.setText(LockSettings.batteryLevel + "%");
		addView(batteryText, lp);

		invalidate();
	}
	
	public final void setColor(int color){
		this.color = color;
		batteryText.setTextColor(this.color);
		alarmText.setTextColor(this.color);
		// The icon gets no color call and is only redrawn; it was built with a reference to this
		// view.
		alarmIcon.invalidate();
		batteryView.paint.setColor(this.color);
		batteryView.invalidate();
	}

	@Override
	public final void onStart(Bundle data) {
	}

	@Override
	public final void onResume() {
		String alarmFormatStr = android.provider.Settings.System.getString(getContext().getContentResolver(),
				android.provider.Settings.System.NEXT_ALARM_FORMATTED);
		// A null or empty setting keeps the text already shown, which is "No Alarm" until an alarm
		// is first found.
		if (alarmFormatStr != null && !alarmFormatStr.equals("")) {
			alarmText.setText(alarmFormatStr);
		}
		batteryView.invalidate();
		resumed = true;
	}

	@Override
	public final void onPause() {
		resumed = false;
	}

	@Override
	public final void onStop() {
	}

	@Override
	public final void onDestroy() {
		batteryView.recycle();
		paint = null;
		batteryText = null;
		alarmText = null;
		alarmIcon = null;
		batteryView = null;
	}

	@Override
	public final void updateWeatherInfos(Bundle msg) {
	}
}
