/*
 * Relays location results to AddChinaCityActivity. Each callback either posts a numbered message
 * to the activity's messageHandler or hands the stage and step it was built with back to
 * retryLocation. Failures that end the attempt clear the activity's loading flag before posting, a
 * found city travels as the message object, and raw fixes go straight to the activity's
 * locationProvider.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.util;

import android.location.Location;
import android.os.Message;

import com.evrotia.goscreenlock.theme.glass.getjar.weather.location.LocationCallback;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.model.WeatherBasic;

/**
 * Same callbacks as UpdaterLocationListener, but posts to activity.messageHandler with no null
 * check.
 */
final class ChinaCityLocationListener implements LocationCallback {
	private final AddChinaCityActivity activity;
	/**
	 * Fixed at construction and passed back unchanged on every retry, so the activity can tell
	 * which attempt is reporting.
	 */
	final int stage, step;

	ChinaCityLocationListener(AddChinaCityActivity addChinaCityActivity, int stage, int step) {
		activity = addChinaCityActivity;
		this.stage = stage;
		this.step = step;
	}

	public final void onLocateFailed(int reason) {
		// Reason 3 ends with message 2. Other reasons go back to the activity with stage, step and
		// 2.
		if (reason == 3) {
			// Cleared before the message is sent, so the handler already sees loading as false.
			activity.loading = false;
			activity.messageHandler.sendEmptyMessage(2);
		} else {
			activity.retryLocation(stage, step, 2);
		}
	}

	public final void onServerFailure() {
		activity.loading = false;
		// Message 3 when no location can be had.
		activity.messageHandler.sendEmptyMessage(3);
	}

	public final void onLocated(WeatherBasic cityWeather) {
		// Message.obtain takes a pooled message rather than allocating a new one. Unlike the
		// failure paths, success leaves loading as it is.
		Message msg = Message.obtain();
		msg.obj = cityWeather;
		msg.what = 4;
		activity.messageHandler.sendMessage(msg);
	}

	public final void onStateChanged(int reason) {
		activity.retryLocation(stage, step, reason);
	}

	public final void onLocationChanged(Location location) {
		activity.locationProvider.handleLocation(location);
	}
}
