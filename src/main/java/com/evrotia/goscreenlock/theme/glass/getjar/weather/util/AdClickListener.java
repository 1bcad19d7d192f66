/*
 * Opens a fixed store link through whatever app handles a web view intent.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Click on the weather-widget ad view of the city pickers: opens the store page of the GO weather
 * widget.
 */
final class AdClickListener implements View.OnClickListener {
	private final Activity activity;

	AdClickListener(Activity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
					"https://play.google.com/store/apps/details?id=com.gau.go.launcherex.gowidget.weatherwidget")));
		} catch (ActivityNotFoundException e) {
			// With no app to handle the link, the click only logs the error and leaves the screen
			// as it is.
			e.printStackTrace();
		}
	}
}
