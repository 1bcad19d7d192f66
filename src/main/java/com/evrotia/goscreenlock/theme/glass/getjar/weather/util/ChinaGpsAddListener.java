/*
 * Positive-button listener of the located-city dialog in AddChinaCityActivity: a click wraps the
 * city in a CityWeatherHolder and passes it to activity.selectCity.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.util;

import android.content.DialogInterface;

import com.evrotia.goscreenlock.theme.glass.getjar.weather.model.WeatherBasic;

final class ChinaGpsAddListener implements DialogInterface.OnClickListener
{

	ChinaGpsAddListener(final ChinaCityHandler cityHandler, final WeatherBasic city, final AddChinaCityActivity activity)
	{
		handler = cityHandler;
		this.city = city;
		this.activity = activity;
	}

	final ChinaCityHandler			handler;
	final WeatherBasic				city;
	final AddChinaCityActivity	activity;

	public final void onClick(final DialogInterface dialog, final int which)
	{
		if (city != null)
		{
			CityWeatherHolder holder = new CityWeatherHolder();
			holder.weather = city;
			// The holder is passed with position 2; a null city makes the click do nothing.
			holder.position = 2;
			activity.selectCity(holder);
		}
	}
}
