/*
 * Passes every broadcast it gets to AirplaneModeSwitch.sendStatus with its switch and the
 * receiving context. Which broadcasts arrive is decided where it is registered.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * broadcast receiver for airplane mode state.
 */
final class AirplaneModeReceiver extends BroadcastReceiver {

	final AirplaneModeSwitch airplaneSwitch;

	AirplaneModeReceiver(AirplaneModeSwitch airplaneSwitch) {
		this.airplaneSwitch = airplaneSwitch;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		AirplaneModeSwitch.sendStatus(airplaneSwitch, context);
	}
}
