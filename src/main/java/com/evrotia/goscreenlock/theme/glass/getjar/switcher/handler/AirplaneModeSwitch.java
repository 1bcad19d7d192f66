/*
 * Controls and reports airplane mode through the AIRPLANE_MODE_ON system setting. Creating it
 * registers a receiver for the system airplane-mode broadcast, so release must be called to
 * unregister it. toggle either hands off to a hide action or flips the setting and announces the
 * new state. refreshStatus and sendStatus broadcast the current state as STATUS1 1 or 0 on
 * topblack_switch_airplane_change.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;

import com.evrotia.goscreenlock.theme.glass.getjar.util.ActionUtils;
import com.evrotia.goscreenlock.theme.glass.getjar.switcher.SwitchConfig;

/**
 * executor for airplane mode.
 */
final class AirplaneModeSwitch implements SwitchHandler {

	private Context context;
	private BroadcastReceiver stateReceiver;

	/**
	 * broadcast the current airplane mode state through the given context.
	 */
	static void sendStatus(AirplaneModeSwitch airplaneSwitch, Context context) {
		Intent statusIntent = new Intent("topblack_switch_airplane_change");
		if (airplaneSwitch.isAirplaneModeOn()) {
			statusIntent.putExtra("STATUS1", 1);
		} else {
			statusIntent.putExtra("STATUS1", 0);
		}
		context.sendBroadcast(statusIntent);
	}

	public AirplaneModeSwitch(Context context) {
		this.context = context;
		IntentFilter airplaneStateFilter = new IntentFilter("android.intent.action.AIRPLANE_MODE");
		stateReceiver = new AirplaneModeReceiver(this);
		context.registerReceiver(stateReceiver, airplaneStateFilter);
	}

	final boolean isAirplaneModeOn() {
		// A missing setting counts as off through the default 0; only the value 1 means on.
		return Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 1;
	}

	@Override
	public final void toggle() {
		if (context != null) {
			boolean isAirplaneModeOn = isAirplaneModeOn();
				// When SwitchConfig.hideEnabled is set, the mode is not changed at all. Only the
				// hide intent is sent, and a failure there is printed and ignored.
				if (SwitchConfig.hideEnabled) {
					try {
						Intent hideIntent = new Intent("com.evrotia.goscreenlock.theme.glass.getjar.hide");
						hideIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						ActionUtils.sendAction(context, null, hideIntent);
					} catch (Exception e) {
						e.printStackTrace();
					}
					return;
				}
				// The setting is written before the broadcast, and the state extra carries the new
				// value. For example, off becomes 1 in the setting and true in the intent.
				Settings.System.putInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, isAirplaneModeOn ? 0 : 1);
				Intent intent = new Intent("android.intent.action.AIRPLANE_MODE");
				intent.putExtra("state", !isAirplaneModeOn);
				context.sendBroadcast(intent);
		}
	}

	/**
	 * update switch status to system status.
	 */
	@Override
	public final void refreshStatus() {
		Intent statusIntent = new Intent("topblack_switch_airplane_change");
		boolean isAirplaneModeOn = isAirplaneModeOn();
		if (isAirplaneModeOn) {
			statusIntent.putExtra("STATUS1", 1);
		} else {
			statusIntent.putExtra("STATUS1", 0);
		}
		context.sendBroadcast(statusIntent);
	}

	/** {@inheritDoc} */
	@Override
	public final void release() {
		if (stateReceiver != null) {
			context.unregisterReceiver(stateReceiver);
			stateReceiver = null;
		}
	}

	/**
	 * switch type
	 * 
	 * @return 19 for airplane mode
	 */
	@Override
	public final int getType() {
		return 19;
	}
}
