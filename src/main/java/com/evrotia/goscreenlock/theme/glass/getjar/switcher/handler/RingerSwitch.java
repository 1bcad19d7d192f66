/*
 * Cycles the phone's ringer mode and broadcasts its state. Construction registers a
 * RingerModeReceiver, so each mode change, including one made by toggle, triggers refreshStatus.
 * release must be called to unregister it.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.switcher.handler;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * executor for ringer(and vibrate) state.<br>
 * 
 */
final class RingerSwitch implements SwitchHandler {
	private Context context;
	private AudioManager audioManager;
	private RingerModeReceiver ringerReceiver;
	private IntentFilter ringerFilter;

	public RingerSwitch(Context context) {
		this.context = context;
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		ringerReceiver = new RingerModeReceiver(this);
		ringerFilter = new IntentFilter();
		ringerFilter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
		context.registerReceiver(ringerReceiver, ringerFilter);

	}

	@Override
	public final void toggle() {
		// This broadcast goes out on every toggle before the mode is read, whether or not the
		// change succeeds. A failure additionally sends topblack_failed_ring_change.
		Intent intent = new Intent("topblack_failed_ring_clickable");
		context.sendBroadcast(intent);
		try {
			int ringMode = audioManager.getRingerMode();
			// Cycle: normal goes to vibrate if vibration is on for notifications or the ringer,
			// otherwise to silent. Silent and vibrate both go back to normal.
			if (ringMode == AudioManager.RINGER_MODE_NORMAL) {
				boolean isVibrate = audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION) == AudioManager.VIBRATE_SETTING_ON
						|| audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER) == AudioManager.VIBRATE_SETTING_ON;
				if (isVibrate) {
					audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
				} else {
					audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
				}
			} else if (ringMode == AudioManager.RINGER_MODE_SILENT) {
				audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			} else if (ringMode == AudioManager.RINGER_MODE_VIBRATE) {
				audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			}
		} catch (Exception e) {
			Intent errorIntent = new Intent("topblack_failed_ring_change");
			context.sendBroadcast(errorIntent);
		}
	}

	/**
	 * update switch status to system status.
	 */
	@Override
	public final void refreshStatus() {
		Intent statusIntent = new Intent("topblack_switch_ringer_change");
		int ringMode = audioManager.getRingerMode();
		// STATUS1 is 1 only for normal and 0 for silent or vibrate. Any other mode sends the
		// broadcast with no STATUS1 extra.
		if (ringMode == AudioManager.RINGER_MODE_NORMAL) {
			statusIntent.putExtra("STATUS1", 1);
		} else if (ringMode == AudioManager.RINGER_MODE_SILENT || ringMode == AudioManager.RINGER_MODE_VIBRATE) {
			statusIntent.putExtra("STATUS1", 0);
		}
		context.sendBroadcast(statusIntent);
	}

	/** {@inheritDoc} */
	@Override
	public final void release() {
		// Calling again does nothing: the field is cleared after the first call, and an error from
		// an already unregistered receiver is swallowed.
		if (ringerReceiver != null) {
			try {
				context.unregisterReceiver(ringerReceiver);
			} catch (Exception e) {
				// the receiver may already be unregistered
			}
			ringerReceiver = null;
		}
	}

	/** {@inheritDoc} */
	@Override
	public final int getType() {
		return 5;
	}
}
