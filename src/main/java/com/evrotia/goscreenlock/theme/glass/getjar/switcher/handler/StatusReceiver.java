/*
 * Calls refreshStatus on its SwitchHandler for every broadcast and ignores the intent. Each switch
 * registers one for its own system action and unregisters it in release.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * broadcast receiver for a system setting's change: the switch broadcasts its new state.
 */
final class StatusReceiver extends BroadcastReceiver {

	final SwitchHandler handler;

	StatusReceiver(SwitchHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		handler.refreshStatus();
	}
}
