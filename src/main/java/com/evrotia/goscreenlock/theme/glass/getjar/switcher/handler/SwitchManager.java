/*
 * Lazily created single factory that maps a type id to a new switch executor.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.switcher.handler;

import android.content.Context;

/**
 * creates the executor for a switch type (the ids SwitchStateReceiver gives the state broadcasts).
 */
public final class SwitchManager {

	private static SwitchManager instance;

	public static SwitchManager getInstance() {
		if (instance == null) {
			instance = new SwitchManager();
		}
		return instance;
	}

	/**
	 * Every call builds a new handler that registers a receiver in its constructor; the caller
	 * owns it and must call release. Unknown types give null.
	 */
	public final SwitchHandler createSwitch(Context context, int type) {
		switch (type) {
		case 15:
			return new BluetoothSwitch(context);
		case 19:
			return new AirplaneModeSwitch(context);
		case 20:
			return new GprsSwitch(context);
		case 21:
			return new WifiSwitch(context);
		default:
			return null;
		}
	}
}
