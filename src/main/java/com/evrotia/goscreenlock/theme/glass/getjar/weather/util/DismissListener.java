/*
 * When its dialog closes, cancels the activity's running city search and clears the reference, so
 * a later dismiss finds nothing to cancel.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.util;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {
	private final AddChinaCityActivity activity;

	DismissListener(AddChinaCityActivity addChinaCityActivity) {
		activity = addChinaCityActivity;
	}

	public final void onDismiss(DialogInterface dialog) {
		if (activity.searchTask != null) {
			activity.searchTask.cancelSearch();
			activity.searchTask = null;
		}
	}
}
