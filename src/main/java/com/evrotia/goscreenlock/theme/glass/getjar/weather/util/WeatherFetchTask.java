/*
 * Runnable that WeatherUpdater.fetchWeather starts on a new thread. It wraps the city's id and
 * name in a fresh WeatherInfo and runs one fetch for them.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.util;

import com.evrotia.goscreenlock.theme.glass.getjar.weather.model.WeatherBasic;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.model.WeatherInfo;

final class WeatherFetchTask implements Runnable {
	final WeatherUpdater updater;
	final WeatherBasic city;

	WeatherFetchTask(WeatherUpdater weatherUpdater, WeatherBasic cityWeather) {
		updater = weatherUpdater;
		city = cityWeather;
	}

	public final void run() {
		new WeatherFetchResultHandler(updater, new WeatherInfo(city.getCityId(), city
				.getCityName())).execute();
	}
}
