/*
 * Runs on the Timer's thread and only posts to the service handler: 256 to refetch the current
 * city, or 512 to relocate when timedRefresh is set. Nothing is posted if the handler is null.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import java.util.TimerTask;

final class PeriodicRefreshTask extends TimerTask {

    final WeatherHandler handler;

    PeriodicRefreshTask(WeatherHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (null != handler.service.handler) {
            if (!handler.service.timedRefresh) {
                handler.service.handler.sendEmptyMessage(256);
            } else {
                handler.service.handler.sendEmptyMessage(512);
            }
        }
    }
}
