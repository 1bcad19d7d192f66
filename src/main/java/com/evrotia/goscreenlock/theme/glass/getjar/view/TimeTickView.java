/*
 * Base for views that follow the system minute tick. The constructor registers a TimeTickReceiver
 * for ACTION_TIME_TICK, onDestroy unregisters it once, and subclasses supply onTimeTick.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

public abstract class TimeTickView extends BaseFrameView {

	public int bgMode = 0;
	public int timeMode = 0;
	private BroadcastReceiver timeTickReceiver;

	Handler handler = new Handler();

	public TimeTickView(Context context) {
		super(context);
		timeTickReceiver = new TimeTickReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_TIME_TICK);
		getContext().registerReceiver(timeTickReceiver, filter);
	}

	@Override
	public final void onCreate(Bundle state) {

		// In a "themepreview" call with a nonzero "param", the time is drawn at once rather than
		// at the next tick.
		if (state != null && state.getString("type").equals("themepreview")) {
			if (state.getInt("param") != 0) {
				onTimeTick();
			}
		}

		super.onCreate(state);
	}

	public abstract void onTimeTick();

	@Override
	public void onDestroy() {
		if (timeTickReceiver != null) {
			getContext().unregisterReceiver(timeTickReceiver);
		}
		timeTickReceiver = null;
		super.onDestroy();
	}

}
