/*
 * Callback contract for lifecycle stages (start, resume, pause, stop, destroy) and for receiving
 * monitor and weather data bundles.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.util;

import android.os.Bundle;

public interface LifecycleListener {
	public void onStart(Bundle data);

	public void onResume();

	public void onPause();

	public void onDestroy();

	public void onStop();

	public void onMonitor(Bundle data);

	public void updateWeatherInfos(Bundle data);
}
