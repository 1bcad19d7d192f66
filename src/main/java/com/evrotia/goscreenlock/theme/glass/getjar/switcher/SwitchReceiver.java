/*
 * Turns switch broadcasts into calls on the owning SwitcherService's handlers. The extra
 * switch_state picks the action: 1 toggles the single switch named by switch_type, 0 asks all four
 * handlers to rebroadcast their status, and other values do nothing. Any exception is printed
 * rather than thrown.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.switcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class SwitchReceiver extends BroadcastReceiver {
	
	final SwitcherService service;

	SwitchReceiver(SwitcherService service) {
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		try {
			Bundle extras = intent.getExtras();
			// Bundle.getInt yields 0 for a missing key, so extras without switch_state act as a
			// refresh request.
			int action = 0;
			int switchType = 0;
			if (extras != null) {
				action = extras.getInt("switch_state");
				switch (action) {
				case 1:
					switchType = extras.getInt("switch_type");
					switch (switchType) {
					case 13:
						// startTorch may return true while the start is only queued for surface
						// creation, so torchOn can read on before the light is lit. The new state
						// is then broadcast as STATUS1 1 or 0.
						if (!service.torchOn) {
							service.torchOn = service.flashTorch.startTorch();
						} else {
							service.torchOn = false;
							service.flashTorch.stopTorch();
						}
						Intent flashIntent = new Intent("topblack_flash_light_change");
						Bundle bundle = new Bundle();
						bundle.putInt("STATUS1", service.torchOn  ? 1 : 0);
						flashIntent.putExtras(bundle);
						service.sendBroadcast(flashIntent);
						break;
					case 21:
						if (service.wifiSwitch != null) {
							service.wifiSwitch.toggle();
						}
						break;
					case 15:
						if (service.bluetoothSwitch != null) {
							service.bluetoothSwitch.toggle();
						}
						break;
					case 19:
						if (service.airplaneSwitch != null) {
							service.airplaneSwitch.toggle();
						}
						break;
					case 20:
						if (service.gprsSwitch != null) {
							service.gprsSwitch.toggle();
						}
						break;
					default:
						break;
					}
					break;
				case 0:
					if (service.wifiSwitch != null) {
						service.wifiSwitch.refreshStatus();
					}
					if (service.bluetoothSwitch != null) {
						service.bluetoothSwitch.refreshStatus();
					}
					if (service.airplaneSwitch != null) {
						service.airplaneSwitch.refreshStatus();
					}
					if (service.gprsSwitch != null) {
						service.gprsSwitch.refreshStatus();
					}

					break;
				default:
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
