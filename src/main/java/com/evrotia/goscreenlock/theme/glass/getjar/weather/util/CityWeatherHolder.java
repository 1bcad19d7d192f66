/*
 * Pairs a list position with a WeatherBasic in two public, mutable fields.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.util;

import com.evrotia.goscreenlock.theme.glass.getjar.weather.model.WeatherBasic;

final class CityWeatherHolder {
	public int position;
	public WeatherBasic weather;
}
