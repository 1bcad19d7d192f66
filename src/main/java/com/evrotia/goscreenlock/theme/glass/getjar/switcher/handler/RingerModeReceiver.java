/*
 * Forwards ringer-mode change broadcasts to its RingerSwitch so the status broadcast follows every
 * change, including ones the switch makes itself. Other actions are ignored.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/**
 * broadcast receiver for ringer state.
 */
final class RingerModeReceiver extends BroadcastReceiver {
	
	final RingerSwitch ringerSwitch;

	RingerModeReceiver(RingerSwitch ringerSwitch) {
		this.ringerSwitch = ringerSwitch;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (AudioManager.RINGER_MODE_CHANGED_ACTION.equals(intent.getAction())) {
			ringerSwitch.refreshStatus();
		}
	}
}
