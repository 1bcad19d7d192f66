/*
 * Positive-button listener of the located-city dialog shown by CityHandler: a click hands the
 * located city to AddCityActivity.finishWithCity.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.util;

import android.content.DialogInterface;

import com.evrotia.goscreenlock.theme.glass.getjar.weather.model.WeatherBasic;

final class CityGpsAddListener implements DialogInterface.OnClickListener
{

	CityGpsAddListener(final CityHandler cityHandler, final WeatherBasic city, final AddCityActivity activity)
	{
		handler = cityHandler;
		this.city = city;
		this.activity = activity;
	}

	final CityHandler	handler;
	final WeatherBasic	city;
	final AddCityActivity	activity;

	public final void onClick(final DialogInterface dialog, final int which)
	{
		// A null city makes the click do nothing, so the activity keeps running.
		if (city != null)
		{
			activity.finishWithCity(city);
		}
	}
}
