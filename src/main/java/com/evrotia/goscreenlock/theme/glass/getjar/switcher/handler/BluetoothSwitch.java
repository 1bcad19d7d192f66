/*
 * Toggles Bluetooth and reports its state. The constructor registers a StatusReceiver for
 * ACTION_STATE_CHANGED, so each change in the adapter's state triggers refreshStatus, which
 * broadcasts 1 or 0. A refused toggle broadcasts a failure action instead. release unregisters the
 * receiver.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.switcher.handler;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * executor for bluetooth.
 */
final class BluetoothSwitch implements SwitchHandler {

	private Context context;
	private BluetoothAdapter adapter;
	private StatusReceiver stateReceiver;

	public BluetoothSwitch(Context context) {
		this.context = context;
		// Null on a device without Bluetooth; refreshStatus checks for it, and toggle relies on
		// its catch.
		adapter = BluetoothAdapter.getDefaultAdapter();
		stateReceiver = new StatusReceiver(this);
		context.registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
	}

	@Override
	public final void toggle() {
		boolean done;
		try {
			// enable and disable only start the change and return false when it cannot start. The
			// new state is reported later through the state-change receiver.
			done = adapter.isEnabled() ? adapter.disable() : adapter.enable();
		} catch (Exception e) {
			// also a device without bluetooth (no adapter)
			done = false;
		}
		if (!done) {
			context.sendBroadcast(new Intent("topblack_failed_bluth_change"));
		}
	}

	@Override
	public final void refreshStatus() {
		Intent intent = new Intent("topblack_switch_blue_tooth_change");
		intent.putExtra("STATUS1", adapter != null && adapter.isEnabled() ? 1 : 0);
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
		// 15 is the case SwitchManager maps to this class.
		return 15;
	}
}
