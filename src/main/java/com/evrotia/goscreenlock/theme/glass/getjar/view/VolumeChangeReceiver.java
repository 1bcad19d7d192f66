/*
 * Posts a VolumeRefreshTask to the panel's handler on each volume change broadcast, so the refresh
 * runs on that handler's thread; other actions are ignored.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class VolumeChangeReceiver extends BroadcastReceiver {

	final VolumeView volumeView;

	VolumeChangeReceiver(VolumeView view) {
		this.volumeView = view;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("android.media.VOLUME_CHANGED_ACTION".equals(action)) {
			volumeView.owner.handler.post(new VolumeRefreshTask(this));
		}
	}
}
