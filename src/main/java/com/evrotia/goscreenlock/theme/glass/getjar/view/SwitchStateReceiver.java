/*
 * Turns switch-state broadcasts into SwitcherView.updateSwitch calls. Each action name maps to a
 * numeric switch id, and the "STATUS1" extra gives the value, where 1 means on.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class SwitchStateReceiver extends BroadcastReceiver {

	final SwitcherView owner;

	SwitchStateReceiver(SwitcherView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent == null) {
			return;
		}
		Bundle bundle = intent.getExtras();
		String action = intent.getAction();
		// Broadcasts without extras or an action are ignored; a missing "STATUS1" reads as 0,
		// which shows the switch off.
		if (bundle == null || action == null) {
			return;
		}
		int firstStatus = bundle.getInt("STATUS1");
		try {
			int id = -1;
			if (action.equals("topblack_switch_wifi_change")) {
				id = 21;
			} else if (action.equals("topblack_switch_gprs_change")) {
				id = 20;
			} else if (action.equals("topblack_switch_brightness_change")) {
				id = 14;
			} else if (action.equals("topblack_switch_ringer_change")) {
				id = 5;
			} else if (action.equals("topblack_switch_blue_tooth_change")) {
				id = 15;
			} else if (action.equals("topblack_switch_airplane_change")) {
				id = 19;
			} else if (action.equals("topblack_switch_gps_change")) {
				id = 11;
			} else if (action.equals("topblack_switch_battery_change")) {
				id = 16;
			} else if (action.equals("topblack_switch_auto_sync_change")) {
				id = 17;
			} else if (action.equals("topblack_flash_light_change")) {
				id = 13;
			} else if (action.equals("topblack_switch_vibrate_change")) {
				id = 6;
			}
			// An unknown action leaves id at -1. That id, like any id absent from switchIds such
			// as 14 for brightness, changes nothing.
			this.owner.updateSwitch(id, firstStatus);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
