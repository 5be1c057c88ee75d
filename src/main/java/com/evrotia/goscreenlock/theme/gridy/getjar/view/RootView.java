/*
 * Acts as the lock screen's root layout. On creation it loads display metrics, cube settings and a
 * shared font. onStart reads the settings bundle, works out screen size and scale factors, adds a
 * CubeLayout child and posts a RootRefreshTask for 500 ms later. Each lifecycle call is forwarded
 * to every child that implements LifecycleListener. initWeather registers a weather receiver,
 * shows cached weather if it fits the current mode and starts WeatherService; onDestroy undoes
 * this. Weather is converted to Celsius when the unit setting or the locale calls for it, then
 * passed down as a bundle.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evrotia.goscreenlock.theme.gridy.getjar.util.BitmapCache;
import com.evrotia.goscreenlock.theme.gridy.getjar.util.CubeConfig;
import com.evrotia.goscreenlock.theme.gridy.getjar.util.DisplayUtils;
import com.evrotia.goscreenlock.theme.gridy.getjar.util.LifecycleListener;
import com.evrotia.goscreenlock.theme.gridy.getjar.util.LockSettings;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.util.TemperatureConverter;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.util.WeatherDataBean;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.util.WeatherDataDao;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.util.WeatherPrefs;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.util.WeatherService;

import java.util.ArrayList;
import java.util.Locale;

public class RootView extends LinearLayout implements LifecycleListener {

	/**
	 * Shared by all instances and loaded from assets by the first init that finds it null.
	 */
	public static Typeface fontTypeface = null;

	/**
	 * Set by initWeather; onDestroy unregisters it only when it has been set.
	 */
	BroadcastReceiver weatherReceiver;

	/**
	 * Temperature unit setting: 2 forces Celsius, 0 chooses by locale, and any other value means
	 * Fahrenheit.
	 */
	int unitMode = 0;

	/**
	 * 注册天气广播，显示缓存的天气并启动天气服务
	 */
	static void initWeather(RootView view) {
		int cityState = 0;
		view.unitMode = WeatherPrefs.getTemperatureUnit(view.getContext());
		view.weatherReceiver = new WeatherReceiver(view);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.evrotia.goscreenlock.theme.gridy.getjar.weatherdfilter");
		view.getContext().registerReceiver(view.weatherReceiver, filter);
		WeatherDataBean bean = new WeatherDataDao(view.getContext()).loadWeatherData();
		// Cached weather is shown only if it fits the mode. When the refresh mode is not 1, it
		// must belong to the saved city by case-insensitive id. When the refresh mode is 1, it is
		// shown only while the status preference is zero or less.
		if (bean != null) {
			int cityMode = WeatherPrefs.getRefreshMode(view.getContext()) == 1 ? 1 : 0;
			if (WeatherPrefs.getStatus(view.getContext()) > 0) {
				cityState = 1;
			}
			if (cityMode == 0) {
				if (WeatherPrefs.getSavedCity(view.getContext()).getCityId().equalsIgnoreCase(bean.getmCityId())) {
					view.showWeather(bean, true);
				}
			} else if (cityState == 0) {
				view.showWeather(bean, true);
			}
		}
		// The service starts whether or not cached data existed.
		Intent it = new Intent();
		it.setClass(view.getContext(), WeatherService.class);
		view.getContext().startService(it);
	}

	/**
	 * Runs half a second after onStart: the weather is shown and its service started.
	 */
	final void refresh() {
		initWeather(this);
	}

	public RootView(Context context) {
		super(context);
		init(context);
	}

	public RootView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// Any setup exception, such as a missing font asset, is only printed, so the view is still
		// built.
		try {
			setOrientation(VERTICAL);
			DisplayUtils.applyDisplayMetrics(context);
			CubeConfig.loadCubeSettings(getContext());
			if (fontTypeface == null) {
				fontTypeface = Typeface.createFromAsset(getContext().getAssets(), "font/ErasMediumITC.ttf");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 未启用锁屏背景时去掉背景
	 */
	public void updateBG() {
		if (!LockSettings.isLockBackground) {
			this.setBackgroundDrawable(null);
		}
	}

	/**
	 * Stores the integer "param" in LockSettings for the types call, sms, batterystate and
	 * batterylevel. It then forwards the bundle to every listener child for any type. A non-null
	 * bundle must carry a "type" string.
	 */
	public void onMonitor(Bundle param) {
		if (param != null) {
			String type = param.getString("type");
			if (type.equals("call")) {
				LockSettings.callIndex = param.getInt("param");
			} else if (type.equals("sms")) {
				LockSettings.smsIndex = param.getInt("param");
			} else if (type.equals("batterystate")) {
				LockSettings.batteryState = param.getInt("param");
			} else if (type.equals("batterylevel")) {
				LockSettings.batteryLevel = param.getInt("param");
			}
			int count = getChildCount();
			for (int i = 0; i < count; i++) {
				View view = getChildAt(i);
				if (view instanceof LifecycleListener) {
					((LifecycleListener) view).onMonitor(param);
				}
			}
		}
	}

	public void onStart(Bundle data) {
		// A null bundle does nothing: no child is added and no weather setup is posted.
		if (data != null) {
			try {
				LockSettings.loadFromBundle(data);
				CubeConfig.screenWidth = DisplayUtils.screenWidth;
				int statusHeight = DisplayUtils.getStatusBarHeight(getContext());
				if (LockSettings.isFullScreen) {
					CubeConfig.screenHeight = DisplayUtils.screenHeight;
				} else {
					CubeConfig.screenHeight = DisplayUtils.screenHeight - statusHeight;
				}
				// The status bar height is recorded only from API 19; on older versions
				// CubeConfig.statusBarHeight keeps its previous value.
				if (Build.VERSION.SDK_INT >= 19) {
					CubeConfig.statusBarHeight = statusHeight;
				}
				// Scale factors are measured against a 720x1280 layout. A full-screen 1080x1920
				// display gives 1.5 for both. With a 75 px status bar and no full screen, scaleY
				// is 1845/1280 ≈ 1.44.
				CubeConfig.scaleX = CubeConfig.screenWidth / 720.0F;
				CubeConfig.scaleY = CubeConfig.screenHeight / 1280.0F;
				// CubeLayout is created after the screen size and scales are set, and before the
				// loop below, so it receives onStart.
				addView(new CubeLayout(getContext()), new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT));
				updateBG();
				int count = getChildCount();
				for (int i = 0; i < count; i++) {
					View view = getChildAt(i);
					if (view instanceof LifecycleListener) {
						((LifecycleListener) view).onStart(data);
					}
				}
				// An exception anywhere above is only printed and also skips this delayed post.
				postDelayed(new RootRefreshTask(this), 500);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void onResume() {
		try {
			// The flag is set before children resume, so they see it as true.
			LockSettings.isResumed = true;
			int count = getChildCount();
			for (int i = 0; i < count; i++) {
				View view = getChildAt(i);
				if (view instanceof LifecycleListener) {
					((LifecycleListener) view).onResume();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onPause() {
		LockSettings.isResumed = false;
		// Sends a non-forced weather refresh broadcast before the children pause.
		reflushWeatherInfo(false);
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View view = getChildAt(i);
			if (view instanceof LifecycleListener) {
				((LifecycleListener) view).onPause();
			}
		}
	}

	public void onStop() {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View view = getChildAt(i);
			if (view instanceof LifecycleListener) {
				((LifecycleListener) view).onStop();
			}
		}
	}

	public void onDestroy() {
		// onPause runs first, so children get onPause before onDestroy and a refresh broadcast
		// goes out.
		onPause();
		getContext();
		BitmapCache.getInstance().clearCache();
		// The receiver exists only if initWeather has run.
		if (weatherReceiver != null) {
			this.getContext().unregisterReceiver(weatherReceiver);
		}
		Intent it = new Intent();
		it.setClass(getContext(), WeatherService.class);
		this.getContext().stopService(it);
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View view = getChildAt(i);
			if (view instanceof LifecycleListener) {
				((LifecycleListener) view).onDestroy();
			}
		}
		// Children are removed after their onDestroy calls; a later onStart would add a fresh
		// CubeLayout.
		removeAllViews();
	}

	@Override
	public void updateWeatherInfos(Bundle params) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View view = getChildAt(i);
			if (view instanceof LifecycleListener) {
				((LifecycleListener) view).updateWeatherInfos(params);
			}
		}
	}

	/**
	 * Does nothing unless isForced is true and weather is non-null. In Celsius mode the setters
	 * change the passed bean and every bean in its theme list, so callers holding them see Celsius
	 * values afterwards.
	 */
	final void showWeather(WeatherDataBean weather, boolean isForced) {
		if (isForced && weather != null) {
			if (this.isCelsius()) {
				convertTemperatures(weather);
			}
			if (null != weather.getWeaterThemePreList() && this.isCelsius()) {
				@SuppressWarnings("unchecked")
				final ArrayList<WeatherDataBean> list = (ArrayList<WeatherDataBean>) weather.getWeaterThemePreList();
				for (WeatherDataBean bean : list) {
					convertTemperatures(bean);
				}
			}
			Bundle b = new Bundle();
			b.putString("unit", isCelsius() ? "\u00B0C" : "\u00B0F");
			b.putSerializable("content", weather);
			updateWeatherInfos(b);
		}
	}

	/**
	 * Converts the current, high and low temperatures of one bean; a null bean is skipped.
	 */
	private static void convertTemperatures(WeatherDataBean bean) {
		if (bean != null) {
			bean.setmWeatherCurrT(TemperatureConverter.toCelsius(bean.getmWeatherCurrT()));
			bean.setmWeatherHighT(TemperatureConverter.toCelsius(bean.getmWeatherHighT()));
			bean.setmWeatherLowT(TemperatureConverter.toCelsius(bean.getmWeatherLowT()));
		}
	}

	private boolean isCelsius() {
		// With unitMode 0, a device language of "de" gives Celsius and "en" gives Fahrenheit; with
		// unitMode 2, Celsius holds in any locale.
		return unitMode == 2 || unitMode == 0 && !Locale.getDefault().getLanguage().equalsIgnoreCase("en");
	}

	/**
	 * 广播刷新天气
	 */
	public void reflushWeatherInfo(boolean isforce) {
		// The force flag is sent as the boolean extra "weather_isforce_reflush"; onPause sends
		// false.
		Intent intent = new Intent("com.evrotia.goscreenlock.theme.gridy.getjar.weatherreflush");
		Bundle extras = new Bundle();
		extras.putBoolean("weather_isforce_reflush", isforce);
		intent.putExtras(extras);
		this.getContext().sendBroadcast(intent);
	}
}
