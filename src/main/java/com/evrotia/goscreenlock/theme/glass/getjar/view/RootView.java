/*
 * Root container of the theme: it builds the MainView and relays host lifecycle and weather data
 * to every child implementing ThemeLifecycle. setup registers WeatherReceiver and records the
 * application context. onStart loads LockScreenSettings and adds MainView. It then sends weather
 * from the host's parameters, or, when the host's weather service is off, from cached
 * WeatherLoader data before starting WeatherService. onDestroy removes the receiver and stops that
 * service. Host calls reach children shifted by one step: onMonitor→onCreate, onResume→onStart,
 * onPause→onResume, onStop→onPause. Weather arrives as onRestoreState.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.glass.getjar.util.BitmapCache;
import com.evrotia.goscreenlock.theme.glass.getjar.util.ScreenMetrics;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.model.WeatherBasic;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.util.WeatherDataBean;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.util.WeatherLoader;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.util.WeatherService;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.util.TemperatureConverter;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.util.WeatherStore;

import java.util.Locale;
import java.util.Map;

public class RootView extends FrameLayout {

	private BroadcastReceiver weatherReceiver;

	private static boolean hideNavBar = false; // 是否去除底部导航栏

	// the host's weather service is off, so the theme's WeatherService supplies the weather
	boolean isHaveNoOpenWeather = false;

	// for handlePhoneThemeInfo, which reads the unit setting
	private static Context appContext;

	public RootView(Context context) {
		super(context);
		setup(context);
	}

	public RootView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup(context);
	}

	/**
	 * Reads "ishidemxnarbar" into the static hideNavBar. A null map or a non-Boolean value throws
	 * inside the try and is ignored, keeping the previous value; setup still runs.
	 */
	@SuppressWarnings("rawtypes")
	public RootView(Context context, Map map) {
		super(context);
		try {
			if (map.containsKey("ishidemxnarbar")) {
				hideNavBar = (Boolean) map.get("ishidemxnarbar");
			}
		} catch (Exception e) {

		}
		setup(context);
	}

	private void setup(Context context) {
		ScreenMetrics.init(context);
		// Static so handlePhoneThemeInfo can read the unit setting; it stays null until a RootView
		// has been built.
		appContext = context.getApplicationContext();

		weatherReceiver = new WeatherReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.evrotia.goscreenlock.theme.glass.getjar.weatherdfilter");
		getContext().registerReceiver(weatherReceiver, intentFilter);
	}

	public void onMonitor(Bundle parameter) {
		int length = getChildCount();
		for (int i = 0; i < length; ++i) {
			View view = getChildAt(i);
			if (view instanceof ThemeLifecycle) {
				((ThemeLifecycle) view).onCreate(parameter);
			}
		}
	}

	public void onStart(Bundle parameter) {
		if (parameter != null) {

			// Settings must load first, because the layout params below read designWidth and
			// screenHeight from LockScreenSettings.
			LockScreenSettings.loadSettings(getContext(), parameter);

			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					LockScreenSettings.designWidth, LockScreenSettings.screenHeight);
			MainView mainView = new MainView(getContext());
			addView(mainView, layoutParams);

			if (parameter.getInt("lockbg") != 0) {
				setBackgroundDrawable(null);
			}

			int length = getChildCount();
			for (int i = 0; i < length; i++) {
				View v = getChildAt(i);
				if (v instanceof ThemeLifecycle) {
					ThemeLifecycle view = (ThemeLifecycle) v;
					// Each ThemeLifecycle child receives the whole start parameter bundle through
					// onSaveState.
					view.onSaveState(parameter);

				}
			}

			boolean isserviceopen = parameter.getBoolean("isweatherserviceopened");
			isHaveNoOpenWeather = !isserviceopen;
			if (!isserviceopen) {// 代表没有开启服务,先获取缓存的天气数据一次发送
				WeatherLoader weatherloader = new WeatherLoader(getContext());
				WeatherDataBean weatherbean = weatherloader.load();
				if (weatherbean != null) {
					String cityname = weatherbean.getmCityName();
					int weathertype = weatherbean.getmWeatherType();
					float currtemperature = weatherbean.getmWeatherCurrT();
					float hightemperature = weatherbean.getmWeatherHighT();
					float lowtemperature = weatherbean.getmWeatherLowT();
					// Celsius is chosen for scale 2, or for scale 0 when the locale language is
					// not "en". For example, scale 0 with "de" gives ℃ and converted values. Scale
					// 0 with "en", or scale 1, gives ℉ and leaves the values as read.
					int scale = WeatherStore.getTemperatureScale(getContext());
					String unit = null;
					if (scale == 2
							|| (scale == 0 && !Locale.getDefault().getLanguage().equalsIgnoreCase("en"))) {
						unit = "℃";
						currtemperature = TemperatureConverter.convert(currtemperature);
						hightemperature = TemperatureConverter.convert(hightemperature);
						lowtemperature = TemperatureConverter.convert(lowtemperature);
					} else {
						unit = "℉";
					}

					// 转化新的预报列表的温度
					if (weatherbean.getWeatherThemePreList() != null && isCelsius(scale)) {
						for (WeatherDataBean w : weatherbean.getWeatherThemePreList()) {
							convertTemperatures(w);
						}
					}
					Bundle bundle = new Bundle();
					// The bean goes in whole under "content", including any forecast list
					// converted above, alongside the flattened fields the host path also sends.
					bundle.putSerializable("content", weatherbean);
					bundle.putBoolean("issucced", true);
					bundle.putString("msg", "");

					bundle.putString("cityname", cityname);
					bundle.putInt("type", weathertype);
					bundle.putFloat("curr", currtemperature);
					bundle.putFloat("high", hightemperature);
					bundle.putFloat("low", lowtemperature);
					bundle.putString("unit", unit);

					int mode = WeatherStore.getLocationMode(getContext());
					boolean autoCity = false;
					// Location mode 1 means the city is found automatically; in that mode, a
					// positive man-to-auto value suppresses dispatch of the cached data.
					if (mode == 1) {
						autoCity = true;
					}
					boolean manToAuto = false;
					mode = WeatherStore.getManToAuto(getContext());
					if (mode > 0) {
						manToAuto = true;
					}

					if (!autoCity) {
						WeatherBasic savedCity = WeatherStore.getSavedCity(getContext());
						String savedCityId = savedCity != null ? savedCity.getCityId() : ""; // no city chosen yet
						String cachedCityId = weatherbean.getmCityId();
						// In manual mode the cache is shown only when its city id matches the
						// saved one, ignoring case. With no saved city, the empty id matches only
						// an empty cached id, and a null cached id never matches.
						if (savedCityId.equalsIgnoreCase(cachedCityId)) {
							dispatchWeather(bundle);
						}

					} else {
						if (!manToAuto) {
							dispatchWeather(bundle);
						}
					}

				}

				// The service starts whether or not cached data existed, so weather keeps arriving
				// while the host's service is off.
				Intent intent = new Intent();
				intent.setClass(getContext(), WeatherService.class);
				getContext().startService(intent);
			} else {

				// With the host's service on, values come from parameter, and missing keys read as
				// null or zero. The unit stays ℉ unless the same rule as above selects ℃.
				String cityname = parameter.getString("cityname");
				int weathertype = parameter.getInt("weathertype");
				float currtemperature = parameter.getFloat("currtemperature");
				float hightemperature = parameter.getFloat("hightemperature");
				float lowtemperature = parameter.getFloat("lowtemperature");

				String unit = "℉";
				int scale = WeatherStore.getTemperatureScale(getContext());
				if (scale == 2
						|| (scale == 0 && !Locale.getDefault().getLanguage().equalsIgnoreCase("en"))) {
					unit = "℃";
					currtemperature = TemperatureConverter.convert(currtemperature);
					hightemperature = TemperatureConverter.convert(hightemperature);
					lowtemperature = TemperatureConverter.convert(lowtemperature);
				}

				Bundle bundle = new Bundle();
				bundle.putString("cityname", cityname);
				bundle.putInt("type", weathertype);
				bundle.putFloat("curr", currtemperature);
				bundle.putFloat("high", hightemperature);
				bundle.putFloat("low", lowtemperature);
				bundle.putString("unit", unit);

				dispatchWeather(bundle);
			}
		}
	}

	// 转化为摄氏度
	private static void convertTemperatures(WeatherDataBean data) {

		// Converts the bean's three temperatures in place; a null bean is skipped.
		if (data != null) {
			float flCurr = data.getmWeatherCurrT();
			float flhigh = data.getmWeatherHighT();
			float flLow = data.getmWeatherLowT();

			flCurr = TemperatureConverter.convert(flCurr);
			flhigh = TemperatureConverter.convert(flhigh);
			flLow = TemperatureConverter.convert(flLow);

			data.setmWeatherCurrT(flCurr);
			data.setmWeatherHighT(flhigh);
			data.setmWeatherLowT(flLow);
		}

	}

	/**
	 * Same rule as the unit choice in onStart; the language test uses the default locale at call
	 * time.
	 */
	private static boolean isCelsius(int scale) {
		if (scale == 2 || (scale == 0 && !Locale.getDefault().getLanguage().equalsIgnoreCase("en"))) {
			return true;
		} else {
			return false;
		}

	}

	public void onResume() {
		int length = getChildCount();
		for (int i = 0; i < length; ++i) {
			View view = getChildAt(i);
			if (view instanceof ThemeLifecycle) {
				((ThemeLifecycle) view).onStart();
			}
		}
	}

	/**
	 * Broadcasts a non-forced weather refresh request before passing the call on to children.
	 */
	public void onPause() {
		// 请求天气
		reflushWeatherInfo(false);

		int length = getChildCount();
		for (int i = 0; i < length; ++i) {
			View view = getChildAt(i);
			if (view instanceof ThemeLifecycle) {
				((ThemeLifecycle) view).onResume();
			}
		}
	}

	public void onStop() {
		int length = getChildCount();
		for (int i = 0; i < length; ++i) {
			View view = getChildAt(i);
			if (view instanceof ThemeLifecycle) {
				((ThemeLifecycle) view).onPause();
			}
		}
	}

	/**
	 * Shared fonts and bitmaps are released and the receiver from setup is removed. WeatherService
	 * is stopped before any child is destroyed.
	 */
	public void onDestroy() {
		LockScreenSettings.fontBold = null;
		LockScreenSettings.fontRegular = null;

		BitmapCache.getInstance().clear();
		getContext().unregisterReceiver(weatherReceiver);

		Intent intent = new Intent();
		intent.setClass(getContext(), WeatherService.class);
		getContext().stopService(intent);

		int length = getChildCount();
		for (int i = 0; i < length; ++i) {
			View view = getChildAt(i);
			if (view instanceof ThemeLifecycle) {
				((ThemeLifecycle) view).onDestroy();
			}
		}
	}

	/**
	 * Every ThemeLifecycle child gets the same bundle through onRestoreState; other children are
	 * skipped.
	 */
	private void dispatchWeather(Bundle bd) {
		int length = getChildCount();
		for (int i = 0; i < length; ++i) {
			View view = getChildAt(i);
			if (view instanceof ThemeLifecycle) {
				((ThemeLifecycle) view).onRestoreState(bd);
			}
		}

	}

	// new weather from WeatherReceiver, for the weather panel
	void refreshWeather(Bundle bundle) {
		dispatchWeather(bundle);
	}

	// the service's weather (Fahrenheit) in the unit the setting asks for
	static void handlePhoneThemeInfo(WeatherDataBean data) {
		// Relies on appContext from setup, so a RootView must have been constructed first.
		if (isCelsius(WeatherStore.getTemperatureScale(appContext))) {
			convertTemperatures(data);
		}
	}

	/**
	 * The flag travels as "weather_isforce_reflush"; onPause always sends false.
	 */
	public void reflushWeatherInfo(boolean immediately) {
		// 通知Service更新数据
		Intent intent = new Intent("com.evrotia.goscreenlock.theme.glass.getjar.weatherreflush");
		Bundle bundle = new Bundle();
		bundle.putBoolean("weather_isforce_reflush", immediately);
		intent.putExtras(bundle);
		getContext().sendBroadcast(intent);
	}

}
