/*
 * On click, shows the GOScreenLockInstallDialog for the activity and then calls finish on that
 * activity, so the activity closes once the dialog has been requested.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.guide;

import android.view.View;

import com.evrotia.goscreenlock.theme.glass.getjar.GOScreenLockInstallDialog;

final class InstallThenCloseListener implements View.OnClickListener {
	final ViewPageActivity activity;

	InstallThenCloseListener(ViewPageActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		GOScreenLockInstallDialog.show(activity);
		activity.finish();
	}

}
