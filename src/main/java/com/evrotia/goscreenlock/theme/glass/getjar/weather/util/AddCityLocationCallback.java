/*
 * Relays location results for AddChinaCityActivity's sibling AddCityActivity onto its cityHandler
 * as numbered messages, so CityHandler acts on them on the handler's thread. Failures other than
 * cause 3, and every state change, go straight to activity.onLocateFailed with the stored mode and
 * step. Raw fixes are handed to the activity's locationFinder.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.util;

import android.location.Location;
import android.os.Message;

import com.evrotia.goscreenlock.theme.glass.getjar.weather.model.WeatherBasic;

final class AddCityLocationCallback implements com.evrotia.goscreenlock.theme.glass.getjar.weather.location.LocationCallback
{
	final AddCityActivity	activity;
	final int				mode;
	final int				step;

	AddCityLocationCallback(final AddCityActivity activity, final int mode, final int step)
	{
		this.activity = activity;
		this.mode = mode;
		this.step = step;
	}

	public final void onLocateFailed(final int cause)
	{
		// Cause 3 becomes message 2, which CityHandler shows as the locate-timeout toast.
		if (cause == 3)
		{
			activity.cityHandler.sendEmptyMessage(2);
		}
		else
		{
			activity.onLocateFailed(mode, step, 2);
		}
	}

	public final void onServerFailure()
	{
		activity.cityHandler.sendEmptyMessage(3);
	}

	public final void onLocated(final WeatherBasic result)
	{
		final Message message = Message.obtain();
		message.obj = result;
		message.what = 4;
		activity.cityHandler.sendMessage(message);
	}

	public final void onStateChanged(final int status)
	{
		activity.onLocateFailed(mode, step, status);
	}

	public final void onLocationChanged(final Location location)
	{
		activity.locationFinder.handleLocation(location);
	}

}
