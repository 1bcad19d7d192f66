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
			int action = 0;
			int stype = 0;
			if (extras != null) {
				action = extras.getInt("switch_state");
				switch (action) {
				case 1:
					stype = extras.getInt("switch_type");
					switch (stype) {
					case 13:
						if (!service.torchOn) {
							service.torchOn = service.flashTorch.startTorch();
						} else {
							service.torchOn = false;
							service.flashTorch.stopTorch();
						}
						Intent flashBroacastReceiverChange = new Intent("topblack_flash_light_change");
						Bundle bundle = new Bundle();
						bundle.putInt("STATUS1", service.torchOn  ? 1 : 0);
						flashBroacastReceiverChange.putExtras(bundle);
						service.sendBroadcast(flashBroacastReceiverChange);
						break;
					case 21:
						if (service.wifiApSwitch != null) {
							service.wifiApSwitch.toggle();
						}
						break;
					case 15:
						if (service.ringerSwitch != null) {
							service.ringerSwitch.toggle();
						}
						break;
					case 19:
						if (service.airplaneSwitch != null) {
							service.airplaneSwitch.toggle();
						}
						break;
					case 20:
						if (service.wifiSwitch != null) {
							service.wifiSwitch.toggle();
						}
						break;
					default:
						break;
					}
					break;
				case 0:
					if (service.wifiApSwitch != null) {
						service.wifiApSwitch.refreshStatus();
					}
					if (service.ringerSwitch != null) {
						service.ringerSwitch.refreshStatus();
					}
					if (service.airplaneSwitch != null) {
						service.airplaneSwitch.refreshStatus();
					}
					if (service.wifiSwitch != null) {
						service.wifiSwitch.refreshStatus();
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
