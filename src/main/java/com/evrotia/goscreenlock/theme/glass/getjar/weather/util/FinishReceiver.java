/*
 * Closes the activity on any broadcast it receives and ignores the intent's action and extras. How
 * it is registered decides which broadcasts reach it.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FinishReceiver extends BroadcastReceiver {
	private final AddChinaCityActivity activity;

	FinishReceiver(AddChinaCityActivity addChinaCityActivity) {
		activity = addChinaCityActivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
