/*
 * Reacts to broadcasts saying a quick switch could not be toggled. It points the owning
 * SwitcherView's shared launchIntent at a system settings screen, then asks the host lock screen,
 * through an unlock broadcast, to open it. For Wi-Fi and Bluetooth it first checks the settings
 * activity through AppLabelUtil and falls back to the settings package alone. APN and ringer
 * failures go straight to the package. SwitcherView registers and unregisters this receiver and
 * owns launchIntent.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.view;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evrotia.goscreenlock.theme.glass.getjar.switcher.AppLabelUtil;

final class FailedSwitchReceiver extends BroadcastReceiver {

	final SwitcherView owner;

	FailedSwitchReceiver(SwitcherView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Any exception while building or sending the launch is printed and dropped, so nothing
		// escapes onReceive.
		try {
			if (intent == null) {
				return;
			}
			String action = intent.getAction();
			if (action == null) {
				return;
			}
			if (intent.getAction().equals("topblack_failed_wifi_change")) {
				String label = AppLabelUtil.getAppLabel(this.owner.getContext(), "com.android.settings",
						"com.android.settings.wifi.WifiSettings");
				// A label of "none" from AppLabelUtil takes the package-only route instead of
				// naming the WifiSettings class.
				if (!label.equalsIgnoreCase("none")) {

					this.owner.launchIntent.setClassName("com.android.settings",
							"com.android.settings.wifi.WifiSettings");
				} else {

					this.owner.launchIntent.setPackage("com.android.settings");
				}
				owner.launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			} else if (intent.getAction().equals("topblack_failed_apn_change")) {
				this.owner.launchIntent.setPackage("com.android.settings");
				owner.launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			} else if (intent.getAction().equals("topblack_failed_bluth_change")) {
				String label = AppLabelUtil.getAppLabel(this.owner.getContext(), "com.android.settings",
						"com.android.settings.bluetooth.BluetoothSettings");

				if (!label.equalsIgnoreCase("none")) {

					this.owner.launchIntent.setClassName("com.android.settings",
							"com.android.settings.bluetooth.BluetoothSettings");
				} else {

					this.owner.launchIntent.setPackage("com.android.settings");
				}
			} else if (intent.getAction().equals("topblack_failed_ring_change")) {
				this.owner.launchIntent.setPackage("com.android.settings");
				owner.launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			// Runs for every received action; an action matching no branch sends launchIntent as
			// earlier broadcasts left it.
			sendLaunch(this.owner.getContext(), this.owner.launchIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void sendLaunch(Context context, Intent intent) {
		
		// Wraps the target for the host: "theme" names this package, and "type" 3 marks an Intent
		// bundled under "shareIntent".
		Intent unlockIntent = new Intent("com.evrotia.goscreenlock.unlock");
		unlockIntent.putExtra("theme", context.getPackageName());

		if (intent != null && intent instanceof Intent) {
			unlockIntent.putExtra("type", 3);
			Bundle bundle = new Bundle();
			bundle.putParcelable("shareIntent", intent);
			unlockIntent.putExtra("shareIntent", bundle);
		} else if (intent != null && (Object) intent instanceof PendingIntent) {
			unlockIntent.putExtra("type", 4);
			Bundle bundle = new Bundle();
			bundle.putParcelable("shareIntent", (PendingIntent) (Object) intent);
			unlockIntent.putExtra("shareIntent", bundle);
		} else {
			unlockIntent.putExtra("type", 0);
		}

		unlockIntent.putExtra("action", (String) null);
		unlockIntent.putExtra("pkgname", (String) null);
		unlockIntent.putExtra("classname", (String) null);
		context.sendBroadcast(unlockIntent);
	}
}
