/*
 * Relays each time tick to its widget without touching views on the receiving thread.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The ACTION_TIME_TICK receiver of a TimeTickView; each tick refreshes the widget's texts on its
 * handler.
 */
final class TimeTickReceiver extends BroadcastReceiver {
	final TimeTickView widget;

	TimeTickReceiver(TimeTickView widget) {
		this.widget = widget;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// A new task is posted per tick and onReceive returns at once.
		widget.handler.post(new RefreshTask(this));
	}
}
