/*
 * Turns a message whose what is 4 into a call to the activity's refreshAnimation; messages with
 * any other code are ignored.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.guide;

import android.os.Handler;
import android.os.Message;

final class ActivityMessageHandler extends Handler {
	final ViewPageActivity activity;

	ActivityMessageHandler(ViewPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 4:
			activity.refreshAnimation();
		}
	}
}
