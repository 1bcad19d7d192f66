/*
 * Broadcast receiver that keeps an optional SwitchCallback and checks it on each broadcast.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.switcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SwitchBroadcastReceiver extends BroadcastReceiver {
	
	private SwitchCallback switchCallback;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (switchCallback != null) {
			SwitchCallback callback = switchCallback;
		}
	}
}
