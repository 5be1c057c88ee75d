/*
 * Builds a weather tile with an icon above a temperature line, both tinted with colors[1] from the
 * theme. updateWeatherInfos reads a WeatherDataBean and a unit from a Bundle to pick the icon and
 * the text. A tap sets CubeConfig.cubeType to Weather before the base class handles it, and
 * launchAction opens AppThemeSetActivity through an unlock action.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.gridy.getjar.AppThemeSetActivity;
import com.evrotia.goscreenlock.theme.gridy.getjar.R;
import com.evrotia.goscreenlock.theme.gridy.getjar.unlocker.Action;
import com.evrotia.goscreenlock.theme.gridy.getjar.util.AppUtils;
import com.evrotia.goscreenlock.theme.gridy.getjar.util.CubeConfig;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.util.WeatherDataBean;

public final class WeatherView extends UnlockView {

	int tintColor = Color.WHITE;
	private TextView temperatureView;

	public WeatherView(Context context, CubeLayout parent, Action action) {
		super(context, parent, action);

		// using frame layout to set constraint to view
		FrameLayout weatherContainer = new FrameLayout(context);
		// The height is twice 90 scaled pixels; at scale 1 these 180 pixels hold the 85-pixel icon
		// and the 70-pixel text, which starts at 105 and ends at 175.
		FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				(int) (90 * CubeConfig.scaleX) * 2);
		fp.gravity = Gravity.CENTER;
		weatherContainer.setLayoutParams(fp);
		addView(weatherContainer);

		/////////////////////

		imageView = new WeatherIconView(this, getContext());
		imageView.setImageResource(R.drawable.weather);
		FrameLayout.LayoutParams replaceIconParams = new FrameLayout.LayoutParams((int) (124 * CubeConfig.scaleX),
				(int) (85 * CubeConfig.scaleX), Gravity.TOP);
		weatherContainer.addView(imageView, replaceIconParams);

		/////////////////////

		temperatureView = new TextView(getContext());
		temperatureView.setTypeface(RootView.fontTypeface);
		temperatureView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 60 * CubeConfig.scaleX);
		temperatureView.setSingleLine();
		// Shown until the first valid update.
		temperatureView.setText("N/A");
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				(int) (70 * CubeConfig.scaleX), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		params.topMargin = (int) (20 * CubeConfig.scaleX) + (int) (85 * CubeConfig.scaleX);
		weatherContainer.addView(temperatureView, params);

		/////////////////////

		onThemeChanged();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Set before delegating, so it is already Weather while the base class handles the event.
		CubeConfig.cubeType = CubeType.Weather;
		return super.onTouchEvent(event);
	}

	@Override
	public void updateWeatherInfos(Bundle data) {
		// Null data or a missing "content" entry leaves the view unchanged.
		if (data == null) {
			return;
		}

		final WeatherDataBean weatherDataBean = (WeatherDataBean) data.getSerializable("content");
		if (null == weatherDataBean) {
			return;
		}
		if (imageView != null && temperatureView != null) {
			try {
				// Codes 1 and 2 both show the sunny image; any other code keeps the current image.
				switch (weatherDataBean.getmWeatherType()) {
					case 1:
						imageView.setImageResource(R.drawable.cube_weather_sunny);
						break;
					case 2:
						imageView.setImageResource(R.drawable.cube_weather_sunny);
						break;
					case 3:
						imageView.setImageResource(R.drawable.cube_weather_cloud);
						break;
					case 4:
						imageView.setImageResource(R.drawable.cube_weather_overcast);
						break;
					case 5:
						imageView.setImageResource(R.drawable.cube_weather_snowy);
						break;
					case 6:
						imageView.setImageResource(R.drawable.cube_weather_fog);
						break;
					case 7:
						imageView.setImageResource(R.drawable.cube_weather_rainy);
						break;
					case 8:
						imageView.setImageResource(R.drawable.cube_weather_thunderstrom);
						break;
					default:
						break;
				}
				imageView.invalidate();
			} catch (Exception e) {
				// ignored
			}
		}

		// If "unit" is absent, getString returns null and the text ends in "null".
		final String temperatureUnit = data.getString("unit");
		if (temperatureView != null) {
			try {
				// The int cast truncates toward zero: 23.7 with unit "°C" shows 23°C, and -3.6
				// shows -3.
				temperatureView.setText((int) weatherDataBean.getmWeatherCurrT() + temperatureUnit);
			} catch (Exception e) {
				// ignored
			}
		}
	}

	@Override
	final void launchAction() {
		final Context context = getContext();
		final Intent intent = new Intent(context, AppThemeSetActivity.class);
		// CLEAR_TOP closes the activities above an existing AppThemeSetActivity in the task
		// instead of stacking another one.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		AppUtils.sendUnlockActionWithIntent(context, null, intent);
	}

	@Override
	public void onThemeChanged() {
		// This dereferences imageView and temperatureView, so the constructor calls it only after
		// both are created.
		tintColor = colors[1];
		imageView.invalidate();

		temperatureView.setTextColor(colors[1]);
	}

	@Override
	public void onDestroy() {
		// The base teardown runs while these fields are still set; afterwards updateWeatherInfos
		// still parses the data but skips both views, since it checks them for null.
		super.onDestroy();
		temperatureView = null;

		background = null;
		overlay = null;

		parentView = null;
		layoutParams = null;
		imageView = null;
		icon = null;
		matrix = null;
		paint = null;

		removeAllViews();
	}
}
