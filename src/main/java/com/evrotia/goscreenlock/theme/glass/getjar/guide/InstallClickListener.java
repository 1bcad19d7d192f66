/*
 * On click, shows the GOScreenLockInstallDialog for the activity. The activity stays open, unlike
 * the listeners that also call finish.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.guide;

import android.view.View;

import com.evrotia.goscreenlock.theme.glass.getjar.GOScreenLockInstallDialog;

final class InstallClickListener implements View.OnClickListener {
	final ViewPageActivity activity;

	InstallClickListener(ViewPageActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		GOScreenLockInstallDialog.show(activity);
	}
}
