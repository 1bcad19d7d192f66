/*
 * Finishes the BrightnessSettingActivity it was made with when a message with what 1 arrives;
 * other messages are ignored. It runs on the looper of the thread that created it.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.switcher.handler;

import android.os.Handler;
import android.os.Message;

/**
 * closes BrightnessSettingActivity once its window has taken the system brightness.
 */
final class BrightnessHandler extends Handler {

	private final BrightnessSettingActivity activity;

	BrightnessHandler(BrightnessSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.finish();
		}
	}
}
