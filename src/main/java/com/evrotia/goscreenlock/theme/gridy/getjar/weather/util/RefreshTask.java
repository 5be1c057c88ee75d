/*
 * Timer task holding the service directly: on the Timer's thread it sends 256 (fetch for the
 * current city) or, with timedRefresh set, 512 (relocate), and skips a null handler.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import java.util.TimerTask;

final class RefreshTask extends TimerTask {

    final WeatherService service;

    RefreshTask(WeatherService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (null != service.handler) {
            if (!service.timedRefresh) {
                // 非定时更新
                service.handler.sendEmptyMessage(256);
            } else {
                // 定时更新
                service.handler.sendEmptyMessage(512);
            }
        }
    }
}
