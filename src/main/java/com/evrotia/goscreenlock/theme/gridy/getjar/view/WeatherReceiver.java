/*
 * A broadcast receiver for one action: it reads the success flag and the serialized
 * WeatherDataBean from the extras and passes both to RootView.showWeather, ignoring every other
 * action.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrotia.goscreenlock.theme.gridy.getjar.weather.util.WeatherDataBean;

final class WeatherReceiver extends BroadcastReceiver {
	final RootView owner;

	WeatherReceiver(RootView rootView) {
		owner = rootView;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("com.evrotia.goscreenlock.theme.gridy.getjar.weatherdfilter".equals(intent.getAction())) {
			try {
				// 天气更新是否成功
				boolean isSuccessed = intent.getExtras().getBoolean("issucced");
				// 得到后台的提示信息
				intent.getExtras().getString("msg");
				// A missing "content" extra yields null, which is passed on as is; missing extras
				// or a wrong type throw, and the exception is only printed.
				WeatherDataBean weather = (WeatherDataBean) intent.getExtras().getSerializable("content");

				if (isSuccessed) {
					owner.showWeather(weather, true);
				} else {
					owner.showWeather(weather, false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
