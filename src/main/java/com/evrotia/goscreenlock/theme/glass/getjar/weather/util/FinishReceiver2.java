package com.evrotia.goscreenlock.theme.glass.getjar.weather.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Any broadcast this is registered for finishes the activity. The intent's contents are not read.
 */
final class FinishReceiver2 extends BroadcastReceiver
{
	final AddCityActivity	activity;

	FinishReceiver2(final AddCityActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent)
	{
		activity.finish();
	}
}
