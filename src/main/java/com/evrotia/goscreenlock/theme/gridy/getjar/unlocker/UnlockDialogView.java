/*
 * Full-screen dimmed overlay that lets the user pick a music app from MusicAppList and start it
 * through an unlock broadcast. "Always" stores the chosen package with ThemeSetProvider, so
 * UnlockLauncher's MUSIC case can launch it directly next time, while "Just once" only launches.
 * UnlockLauncher calls launchIfNoChoice first and attaches the view only when a choice is needed;
 * a launch, a touch no button takes, or the host pausing hides it.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.unlocker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evrotia.goscreenlock.theme.gridy.getjar.R;
import com.evrotia.goscreenlock.theme.gridy.getjar.util.AppUtils;
import com.evrotia.goscreenlock.theme.gridy.getjar.util.CubeConfig;
import com.evrotia.goscreenlock.theme.gridy.getjar.util.LifecycleListener;

public final class UnlockDialogView extends FrameLayout implements View.OnClickListener, LifecycleListener {
	private MusicAppList musicList;
	private Button alwaysButton;
	private Button justOnceButton;
	private LinearLayout infoBar;

	@Override
	public final void onClick(final View button) {
		// Both buttons share this handler; the clicked view only decides whether the choice is
		// saved.
		final String pkg = this.musicList.getSelectedPackage();

		// "Always" remembers the chosen package for next time
		if ((pkg != null) && !pkg.equals("") && (button == this.alwaysButton)) {
			ThemeSetProvider.saveMusicPackage(this.getContext(), pkg);
		}

		// A null or empty selection saves and launches nothing, and the dialog stays visible.
		this.launchApp(pkg);
	}

	private void launchApp(final String pkg) {
		if ((pkg != null) && !pkg.equals("")) {
			final Intent intent = IntentUtils.getLaunchIntent(this.getContext(), pkg);

			// A package without a resolvable launch intent is skipped without notice, yet the
			// dialog still hides below.
			if (IntentUtils.canResolveIntent(this.getContext(), intent)) {
				AppUtils.sendUnlockActionWithIntent(this.getContext(), null, intent);
			}

			this.setVisibility(GONE);
		}
	}

	/**
	 * True when MusicAppList already fixes the target, which is then launched (HOME or that app)
	 * with no choice shown; false tells the caller to show the view.
	 */
	public final boolean launchIfNoChoice() {
		if (this.musicList.isHomeTarget()) {
			this.setVisibility(GONE);
			UnlockLauncher.launchAction(this.getContext(), Action.HOME);
		} else if (this.musicList.hasLaunchTarget()) {
			this.setVisibility(GONE);
			this.launchApp(this.musicList.getLaunchTarget());
		} else {
			return false;
		}

		return true;
	}

	@Override
	public final boolean onTouchEvent(final MotionEvent event) {
		// Returning true consumes the touch so it never reaches views beneath the overlay.
		this.setVisibility(GONE);
		return true;
	}

	public UnlockDialogView(final Context context) {
		super(context);

		// ARGB 0x7f000000 is black at about half opacity, dimming the screen; the info bar below
		// uses the darker 0xaf000000.
		this.setBackgroundColor(0x7f000000);
		this.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		this.infoBar = new LinearLayout(context);

		this.addView(this.infoBar, new LayoutParams(/* WRAP_CONTENT */LayoutParams.WRAP_CONTENT,
				/* WRAP_CONTENT */LayoutParams.WRAP_CONTENT, Gravity.CENTER));

		this.infoBar.setOrientation(LinearLayout.VERTICAL);
		this.infoBar.setBackgroundColor(0xaf000000);

		this.musicList = new MusicAppList(context);

		this.infoBar.addView(this.musicList);

		final LinearLayout buttonBar = new LinearLayout(context);

		// Sizes scale with CubeConfig.scaleX: with scaleX 1.5 the padding is 15 px, buttons are
		// 120 px tall and text 60 px.
		int buttonPadding = (int) (10.0f * CubeConfig.scaleX);
		buttonBar.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
		this.infoBar.addView(buttonBar, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		this.alwaysButton = new Button(context);

		// Weight 1 on both buttons makes them split the bar's width equally.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				(int) (80.0f * CubeConfig.scaleX), 1);

		this.alwaysButton.setTextColor(Color.WHITE);
		this.alwaysButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (40.0f * CubeConfig.scaleX));
		this.alwaysButton.setText("Always");
		this.alwaysButton.setOnClickListener(this);
		this.alwaysButton.setBackgroundResource(R.drawable.chiceapp_folder_button_selector);

		buttonBar.addView(this.alwaysButton, layoutParams);

		this.justOnceButton = new Button(context);

		this.justOnceButton.setTextColor(Color.WHITE);
		this.justOnceButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (40.0f * CubeConfig.scaleX));
		this.justOnceButton.setText("Just once");
		this.justOnceButton.setOnClickListener(this);
		this.justOnceButton.setBackgroundResource(R.drawable.chiceapp_folder_button_selector);

		layoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, (int) (80.0f * CubeConfig.scaleX), 1);
		// Only the second button gets a left margin, leaving one padding-wide gap between the two.
		layoutParams.leftMargin = buttonPadding;

		buttonBar.addView(this.justOnceButton, layoutParams);

	}

	@Override
	public final void onMonitor(final Bundle data) {

	}

	@Override
	public final void updateWeatherInfos(final Bundle weatherBundle) {

	}

	@Override
	public final void onResume() {

	}

	@Override
	public final void onPause() {
		// Hides the dialog when the host pauses, so it is gone on return.
		this.setVisibility(GONE);
	}

	@Override
	public final void onDestroy() {

	}

	@Override
	public final void onStart(final Bundle data) {

	}

	@Override
	public final void onStop() {

	}
}
