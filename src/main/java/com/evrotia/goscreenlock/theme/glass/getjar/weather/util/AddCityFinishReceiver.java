/*
 * Closes the add-city screen from a broadcast; which broadcasts reach it depends on where it is
 * registered.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Any broadcast this is registered for finishes the activity. The intent's contents are not read.
 */
final class AddCityFinishReceiver extends BroadcastReceiver
{
	final AddCityActivity	activity;

	AddCityFinishReceiver(final AddCityActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent)
	{
		// finish is called on the receiving thread with no check of the action.
		activity.finish();
	}
}
