/*
 * Panel of quick switches that keeps one state per entry of switchIds, drawn by a
 * SwitchButtonsView child. The constructor starts SwitcherService and registers
 * SwitchStateReceiver for state broadcasts and FailedSwitchReceiver for failures. It then posts
 * SwitcherStartTask after 200 ms. onDestroy unregisters both receivers and stops the service.
 * Clicks go out through sendSwitchState; incoming states reach updateSwitch, which sets the flag
 * and redraws the icon.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.glass.getjar.R;
import com.evrotia.goscreenlock.theme.glass.getjar.util.ActionUtils;
import com.evrotia.goscreenlock.theme.glass.getjar.switcher.SwitcherService;

public final class SwitcherView extends BaseFrameView {

	private BroadcastReceiver switchReceiver;
	private BroadcastReceiver failedReceiver;
	/**
	 * The index order must match SwitchButtonsView.iconNames, since both arrays are read with the
	 * same index.
	 */
	public int[] switchIds = { 19, 13, 20, 15, 21 };
	public boolean[] switchStates = new boolean[switchIds.length];
	private SwitchButtonsView switchButtons;
	/**
	 * Shared with FailedSwitchReceiver, which rewrites its target before each launch request.
	 */
	Intent launchIntent = new Intent(Intent.ACTION_MAIN);
	int clickCount = 0;
	private FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
			LockScreenSettings.scaleToDesign(112), FrameLayout.LayoutParams.WRAP_CONTENT,
			Gravity.BOTTOM);

	public SwitcherView(Context context) {
		super(context);
		switchButtons = new SwitchButtonsView(this, context);
		addView(switchButtons, this.layoutParams);
		setBackgroundResource(R.drawable.glass_switch_bg);
		Intent intent = new Intent();
		intent.setClass(getContext(), SwitcherService.class);
		getContext().startService(intent);
		IntentFilter switchFilter = new IntentFilter();
		switchFilter
				.addAction("topblack_switch_wifi_change");
		switchFilter
				.addAction("topblack_switch_gprs_change");
		switchFilter.addAction("topblack_switch_airplane_change");
		switchFilter.addAction("topblack_switch_blue_tooth_change");
		switchFilter.addAction("topblack_flash_light_change");
		this.switchReceiver = new SwitchStateReceiver(this);
		this.getContext().registerReceiver(this.switchReceiver, switchFilter);
		IntentFilter failedfilter = new IntentFilter();
		failedfilter
				.addAction("topblack_failed_wifi_change");
		failedfilter
				.addAction("topblack_failed_apn_change");
		failedfilter
				.addAction("topblack_failed_bluth_change");
		failedfilter
				.addAction("topblack_failed_ring_change");
		this.failedReceiver = new FailedSwitchReceiver(this);
		this.getContext().registerReceiver(this.failedReceiver, failedfilter);
		postDelayed(new SwitcherStartTask(this), 200);
		
	}

	@Override
	protected final void init() {
	}

	public final void sendSwitchState(int iId) {
		Intent intent = new Intent("com.evrotia.goscreenlock.theme.glass.getjar.switch");
		Bundle bundle = new Bundle();
		bundle.putInt("switch_state", 1);
		bundle.putInt("switch_type", iId);
		intent.putExtras(bundle);
		this.getContext().sendBroadcast(intent);
	}

	/**
	 * Only the first matching index is updated; value 1 turns the switch on, and any other value
	 * turns it off.
	 */
	final void updateSwitch(int id, int value) {
		for (int i = 0; i < this.switchIds.length; ++i) {
			if (id == this.switchIds[i]) {
				switchStates[i] = (value == 1);
				refreshIcon(i);
				break;
			}
		}
	}

	/**
	 * Drawables are looked up by name, the icon name plus "_on" or "_off", e.g. "wifi_on".
	 */
	void refreshIcon(int index) {
		String state;
		if (switchStates[index]) {
			state = "_on";
		} else {
			state = "_off";
		}
		switchButtons.icons[index].setImageResource(ActionUtils.getDrawableId(getContext(), switchButtons.iconNames[index] + state));
	}

	@Override
	public final void onDestroy() {
		// Each field is nulled after unregistering, so a repeated onDestroy skips the receivers.
		if (failedReceiver != null) {
			getContext().unregisterReceiver(failedReceiver);
			failedReceiver = null;
		}
		if (switchReceiver != null) {
			getContext().unregisterReceiver(switchReceiver);
			switchReceiver = null;
		}
		Intent intent = new Intent();
		intent.setClass(getContext(), SwitcherService.class);
		getContext().stopService(intent);
	}
}
