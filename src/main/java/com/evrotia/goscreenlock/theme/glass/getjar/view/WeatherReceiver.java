/*
 * Receives weather broadcasts and picks Celsius or Fahrenheit from the stored scale setting and
 * the locale. It repacks the values into a Bundle and hands it to RootView.refreshWeather when the
 * update succeeded. When a WeatherDataBean with a forecast list is attached, it goes through
 * RootView.handlePhoneThemeInfo, and its fields replace the loose extras.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evrotia.goscreenlock.theme.glass.getjar.weather.util.TemperatureConverter;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.util.WeatherDataBean;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.util.WeatherStore;

import java.util.ArrayList;
import java.util.Locale;

final class WeatherReceiver extends BroadcastReceiver {

	final RootView rootView;

	WeatherReceiver(RootView view) {
		this.rootView = view;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String intentAction = intent.getAction();
		if ("com.evrotia.goscreenlock.theme.glass.getjar.weatherdfilter"
				.equals(intentAction)) {

			boolean succeeded = intent.getExtras().getBoolean(
					"issucced");
			String msg = intent.getExtras().getString("msg");
			String cityName = intent.getExtras().getString(
					"cityname");
			int weaType = intent.getExtras().getInt("type");
			float weaCurr = intent.getExtras().getFloat(
					"curr");
			float weaHigh = intent.getExtras().getFloat(
					"high");
			float weaLow = intent.getExtras().getFloat("low");
			// && binds tighter than ||, so setting 2 means Celsius and setting 0 means Celsius
			// unless the language is English. For example, 0 with "de" converts, 0 with "en" keeps
			// ℉, and any other value keeps ℉.
			int settingsValue = WeatherStore.getTemperatureScale(rootView.getContext());
			String unit;
			// 选择摄氏度
			if (settingsValue == 2 || settingsValue == 0
					&& !Locale.getDefault().getLanguage().equalsIgnoreCase("en")) {
				// Incoming values are converted with convert; otherwise they are kept and shown
				// with ℉.
				weaCurr = TemperatureConverter.convert(weaCurr);
				weaHigh = TemperatureConverter.convert(weaHigh);
				weaLow = TemperatureConverter.convert(weaLow);

				// 摄氏度
				unit = "\u2103";
			} else {
				// 华氏度
				unit = "\u2109";
			}

			// 获取接收到的天气信息实体
			WeatherDataBean content;
			content = (WeatherDataBean) intent.getExtras().getSerializable(
					"content");

			if (content != null
					&& content.getWeatherThemePreList() != null) {

				// handlePhoneThemeInfo puts content in the chosen unit; the list entries follow only
				// when isHaveNoOpenWeather is set.
				if (rootView.isHaveNoOpenWeather) {
					RootView.handlePhoneThemeInfo(content);

					ArrayList<WeatherDataBean> mWeatherList = content
							.getWeatherThemePreList();
					for (WeatherDataBean weatherData : mWeatherList) {
						RootView.handlePhoneThemeInfo(weatherData);
					}
				} else {
					RootView.handlePhoneThemeInfo(content);
				}

				// These overwrite the extras read above, including temperatures already converted,
				// while unit still follows the setting.
				cityName = content.getmCityName();
				weaType = content.getmWeatherType();
				weaCurr = content.getmWeatherCurrT();
				weaHigh = content.getmWeatherHighT();
				weaLow = content.getmWeatherLowT();
			}

			// Built even when content is null or the update failed, so content may be stored as
			// null.
			Bundle bundle = new Bundle();

			// 将天气实体，肯否成功，消息等信息通过bundle放入
			bundle.putSerializable("content",
					content);
			bundle.putBoolean("issucced", succeeded);
			bundle.putString("msg", msg);
			bundle.putString("cityname", cityName);
			bundle.putInt("type", weaType);
			bundle.putFloat("curr", weaCurr);
			bundle.putFloat("high", weaHigh);
			bundle.putFloat("low", weaLow);
			bundle.putString("unit", unit);

			// 如果处理成功
			if (succeeded) {
				// Failed updates end here without reaching RootView.
				rootView.refreshWeather(bundle);
			}
		}
	}
}
