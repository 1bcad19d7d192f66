/*
 * Toggles mobile data and reports its state. The constructor registers a StatusReceiver for
 * connectivity changes. Any network change then triggers refreshStatus, which broadcasts 1 or 0
 * from isDataEnabled. A successful toggle reports at once, a refused one broadcasts a failure
 * action, and release unregisters the receiver.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.switcher.handler;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

/**
 * executor for mobile data (gprs).
 */
final class GprsSwitch implements SwitchHandler {

	private Context context;
	private TelephonyManager telephonyManager;
	private StatusReceiver stateReceiver;

	public GprsSwitch(Context context) {
		this.context = context;
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		stateReceiver = new StatusReceiver(this);
		// CONNECTIVITY_ACTION fires on any network change, so the same state may be broadcast more
		// than once.
		context.registerReceiver(stateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	public final void toggle() {
		try {
			// Changing mobile data needs the system's MODIFY_PHONE_STATE permission, so an
			// ordinary app gets a SecurityException here.
			telephonyManager.setDataEnabled(!telephonyManager.isDataEnabled());
		} catch (Exception e) {
			// only the system may change mobile data on most devices
			context.sendBroadcast(new Intent("topblack_failed_apn_change"));
			return;
		}
		// Reports right away instead of waiting for the connectivity broadcast.
		refreshStatus();
	}

	@Override
	public final void refreshStatus() {
		Intent intent = new Intent("topblack_switch_gprs_change");
		intent.putExtra("STATUS1", telephonyManager.isDataEnabled() ? 1 : 0);
		context.sendBroadcast(intent);
	}

	@Override
	public final void release() {
		if (stateReceiver != null) {
			context.unregisterReceiver(stateReceiver);
			stateReceiver = null;
		}
	}

	@Override
	public final int getType() {
		return 20;
	}
}
