package com.evrotia.goscreenlock.theme.glass.getjar.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;

import com.evrotia.goscreenlock.theme.glass.getjar.util.ActionUtils;
import com.evrotia.goscreenlock.theme.glass.getjar.switcher.SwitchConfig;

/**
 * executor for airplane mode.
 */
final class AirplaneModeSwitch implements SwitchHandler {

	private Context context;
	private BroadcastReceiver stateReceiver;

	/**
	 * broadcast the current airplane mode state through the given context.
	 */
	static void sendStatus(AirplaneModeSwitch airplaneSwitch, Context context) {
		Intent statusIntent = new Intent("topblack_switch_airplane_change");
		if (airplaneSwitch.isAirplaneModeOn()) {
			statusIntent.putExtra("STATUS1", 1);
		} else {
			statusIntent.putExtra("STATUS1", 0);
		}
		context.sendBroadcast(statusIntent);
	}

	public AirplaneModeSwitch(Context context) {
		this.context = context;
		IntentFilter airplaneStateFilter = new IntentFilter("android.intent.action.AIRPLANE_MODE");
		stateReceiver = new AirplaneModeReceiver(this);
		context.registerReceiver(stateReceiver, airplaneStateFilter);
	}

	final boolean isAirplaneModeOn() {
		return Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 1;
	}

	@Override
	public final void toggle() {
		if (context != null) {
			boolean isAirplaneModeOn = isAirplaneModeOn();
			int i = isAirplaneModeOn ? 1 : 0;
				if (SwitchConfig.hideEnabled) {
					try {
						Intent i2 = new Intent("com.evrotia.goscreenlock.theme.glass.getjar.hide");
						i2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						ActionUtils.sendAction(context, null, i2);
					} catch (Exception e) {
						e.printStackTrace();
					}
					return;
				}
				Settings.System.putInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, i != 0 ? 0 : 1);
				Intent intent = new Intent("android.intent.action.AIRPLANE_MODE");
				int j = i != 0 ? 0 : 1;
				intent.putExtra("state", j != 0);
				context.sendBroadcast(intent);
		}
	}

	/**
	 * update switch status to system status.
	 */
	@Override
	public final void refreshStatus() {
		Intent flashBroacastReceiverChange = new Intent("topblack_switch_airplane_change");
		boolean isAirplaneModeOn = isAirplaneModeOn();
		if (isAirplaneModeOn) {
			flashBroacastReceiverChange.putExtra("STATUS1", 1);
		} else {
			flashBroacastReceiverChange.putExtra("STATUS1", 0);
		}
		context.sendBroadcast(flashBroacastReceiverChange);
	}

	/** {@inheritDoc} */
	@Override
	public final void release() {
		if (stateReceiver != null) {
			context.unregisterReceiver(stateReceiver);
			stateReceiver = null;
		}
	}

	/**
	 * switch type
	 * 
	 * @return 19 for airplane mode
	 */
	@Override
	public final int getType() {
		return 19;
	}
}
