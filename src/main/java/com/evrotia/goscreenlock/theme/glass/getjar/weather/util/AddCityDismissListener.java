/*
 * Ties the life of the search to the dialog that holds it.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.util;

import android.content.DialogInterface;

/**
 * When the dialog is dismissed, any running search is cancelled and cleared.
 */
final class AddCityDismissListener implements DialogInterface.OnDismissListener
{
	final AddCityActivity	activity;
	
	AddCityDismissListener(final AddCityActivity activity)
	{
		this.activity = activity;
	}

	public final void onDismiss(final DialogInterface dialog)
	{
		if (activity.searchTask != null)
		{
			// The search thread still runs to the end but reports nothing, and nulling the field
			// makes a second dismiss do nothing.
			activity.searchTask.cancelSearch();
			activity.searchTask = null;
		}
	}
}
