/*
 * Runs one weather request for a city and reports its progress to the updater's handler. Start,
 * failure and finish become codes 10, 11 and 12, and success becomes code 13 carrying a
 * WeatherDataBean. That bean holds the current conditions, and its theme list holds one bean per
 * daily entry. Nothing is sent while the updater's handler is null.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.util;

import android.os.Message;

import com.evrotia.goscreenlock.theme.glass.getjar.weather.model.CurrentWeather;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.model.WeatherInfo;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.request.WeatherFetchListener;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.request.WeatherFetcher;

import java.util.ArrayList;

final class WeatherFetchResultHandler implements WeatherFetchListener {
	private final boolean forceRefresh;
	private WeatherInfo cityWeather;
	final WeatherUpdater updater;

	public WeatherFetchResultHandler(WeatherUpdater update, WeatherInfo weatherParam) {
		updater = update;
		forceRefresh = false;
		cityWeather = weatherParam;
	}

	/**
	 * Calls init, then setLang, then start on a new fetcher, with this object as its listener.
	 */
	public final void execute() {
		WeatherFetcher fetcher = new WeatherFetcher(updater.context, cityWeather,
				this);
		fetcher.init();
		fetcher.setLang(updater.lang);
		fetcher.start();
	}

	public final void onStart() {
		if (updater.handler != null) {
			updater.handler.sendEmptyMessage(10);
		}
	}

	public final void onFail() {
		if (updater.handler != null) {
			updater.handler.sendEmptyMessage(11);
		}
	}

	public final void onSuccess(WeatherInfo cityWeather) {
		float aqivalue = cityWeather.current.getAqi();
		float humidityvalue = cityWeather.current.getHumidity();
		float tempvalue = cityWeather.current.getTemperature();
		WeatherDataBean currWeather = new WeatherDataBean();
		currWeather.setmCityId(cityWeather.cityId);
		currWeather.setmCityName(cityWeather.cityName);
		currWeather.setmWeatherType(cityWeather.current.getFeelsLike());
		currWeather.setmWeatherCurrT(aqivalue);
		currWeather.setmWeatherHighT(humidityvalue);
		currWeather.setmWeatherLowT(tempvalue);
		// The build time is the moment of success, which ServiceHandler checks against its
		// one-hour window.
		currWeather.setmBuildTime(System.currentTimeMillis());
		currWeather.setmWeatherPop(cityWeather.current.getWeatherText());

		ArrayList<WeatherDataBean> forecast = new ArrayList<WeatherDataBean>();
		WeatherDataBean weatherData = null;
		// Each daily entry must be a CurrentWeather for the cast below. An empty daily list gives
		// an empty forecast.
		for (int i = 0; i < cityWeather.daily.size(); i++) {
			weatherData = new WeatherDataBean();
			CurrentWeather outweatherData = (CurrentWeather) cityWeather.daily.get(i);
			weatherData.setmCityId(cityWeather.cityId);
			weatherData.setmCityName(cityWeather.cityName);
			weatherData.setmWeatherType(outweatherData.getHumidity());
			weatherData.setmWeatherCurrT(0.0f);
			weatherData.setmWeatherHighT(outweatherData.getTemperature());
			weatherData.setmWeatherLowT(outweatherData.getFeelsLike());
			weatherData.setWeekDate(outweatherData.getWeatherText());
			int dayMillis = 1000 * 60 * 60 * 24;
			// Entry i is stamped with now plus (i + 1) days, so i = 0 is 86,400,000 ms ahead and i
			// = 1 is 172,800,000 ms ahead.
			weatherData.setmBuildTime(System.currentTimeMillis() + (i + 1) * dayMillis);
			weatherData.setmWeatherPop(outweatherData.getAqi());
			forecast.add(weatherData);
		}
		currWeather.setWeatherThemePreList(forecast);
		Message msg = Message.obtain();
		msg.obj = currWeather;
		msg.what = 13;
		if (updater.handler != null) {
			updater.handler.sendMessage(msg);
		}

	}

	public final void onFinish() {
		if (updater.handler != null) {
			updater.handler.sendEmptyMessage(12);
		}
	}
}
