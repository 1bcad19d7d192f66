/*
 * Toggles Wi-Fi and reports its state. The constructor registers a StatusReceiver for
 * WIFI_STATE_CHANGED_ACTION, so each change triggers refreshStatus, which broadcasts 1 or 0. A
 * refused toggle broadcasts a failure action. release unregisters the receiver from the same
 * context it was registered with.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.switcher.handler;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

/**
 * executor for wifi.
 */
final class WifiSwitch implements SwitchHandler {

	private Context context;
	private WifiManager wifiManager;
	private StatusReceiver stateReceiver;

	public WifiSwitch(Context context) {
		this.context = context;
		// WifiManager comes from the application context, while the receiver is registered on the
		// given context.
		wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		stateReceiver = new StatusReceiver(this);
		context.registerReceiver(stateReceiver, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
	}

	@Override
	public final void toggle() {
		boolean done;
		try {
			// setWifiEnabled returns false when the change is refused; on success the new state
			// arrives later through the state-change broadcast.
			done = wifiManager.setWifiEnabled(!wifiManager.isWifiEnabled());
		} catch (Exception e) {
			done = false;
		}
		if (!done) {
			context.sendBroadcast(new Intent("topblack_failed_wifi_change"));
		}
	}

	@Override
	public final void refreshStatus() {
		Intent intent = new Intent("topblack_switch_wifi_change");
		// isWifiEnabled is true only in the enabled state, so a switch still turning on reports 0.
		intent.putExtra("STATUS1", wifiManager.isWifiEnabled() ? 1 : 0);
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
		return 21;
	}
}
