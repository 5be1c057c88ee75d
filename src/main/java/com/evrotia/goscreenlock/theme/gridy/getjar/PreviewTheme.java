/*
 * Hosts RootView as the whole content and forwards each lifecycle step to it, so the preview
 * follows the same call order the locker host uses.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar;

import android.app.Activity;
import android.os.Bundle;

import com.evrotia.goscreenlock.theme.gridy.getjar.view.RootView;

/**
 * The theme's preview: the lock screen, started and forwarded its lifecycle as the locker host
 * does.
 */
public class PreviewTheme extends Activity {

	private RootView root;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		root = new RootView(this);
		setContentView(root);
		// Only the date display and a full battery are set; other keys are left out of the bundle.
		Bundle settings = new Bundle();
		settings.putBoolean("isdisplaydate", true);
		settings.putInt("batterylevel", 100);
		root.onStart(settings);
	}

	@Override
	protected void onResume() {
		super.onResume();
		root.onResume();
	}

	@Override
	protected void onPause() {
		// RootView pauses, stops and is destroyed before the activity's own step runs, the reverse
		// of resume, where super comes first.
		root.onPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		root.onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		root.onDestroy();
		super.onDestroy();
	}
}
