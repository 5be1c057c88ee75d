/*
 * Reacts to the weather refresh broadcast by setting the service's forceRefresh flag from the
 * intent extras. When allowed, it posts 512 (start location and record the update time) or 256
 * (fetch for the current city) to the service handler, choosing by timedRefresh.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ForceRefreshReceiver extends BroadcastReceiver {

    final WeatherService service;

    ForceRefreshReceiver(WeatherService service) {
        this.service = service;
    }

    public void onReceive(Context context, Intent intent) {
        if (null != intent && null != intent.getExtras()
                && "com.evrotia.goscreenlock.theme.gridy.getjar.weatherreflush".equals(intent.getAction())) {
            service.forceRefresh = intent.getExtras().getBoolean("weather_isforce_reflush", false);

            if (service.timedRefresh) {
			// 上次更新的时间
			long lastUpdate = WeatherPrefs.getLastUpdateTime(service);
			// 15 * 60 * 1000 is 900,000 ms; with a stored time of now minus 20 minutes, or
			// forceRefresh set, the refresh proceeds.
			if (System.currentTimeMillis() - lastUpdate > 15 * 60 * 1000
					|| service.forceRefresh) { // 距离上次更新超过15分钟
				// pendingRequests above zero means a request is still in flight, so repeated
				// broadcasts post nothing until the count drops back.
				if (service.handler != null
						&& service.pendingRequests <= 0) {
					service.pendingRequests++;
					if (service.handler != null) {
						service.handler
								.sendEmptyMessage(512);
					}
				}
			}
		} else {
			if (service.forceRefresh) {
				if (service.handler != null
						&& service.pendingRequests <= 0) {
					service.pendingRequests++;
					if (service.handler != null) {
						service.handler
								.sendEmptyMessage(256);
					}
				}
			}
		}
        }
    }
}
