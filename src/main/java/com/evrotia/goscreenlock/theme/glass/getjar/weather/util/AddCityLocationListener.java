package com.evrotia.goscreenlock.theme.glass.getjar.weather.util;

import android.location.Location;
import android.os.Message;

import com.evrotia.goscreenlock.theme.glass.getjar.weather.location.LocationCallback;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.model.WeatherBasic;

/**
 * Same callbacks as UpdaterLocationListener, but posts to activity.messageHandler with no null
 * check.
 */
final class AddCityLocationListener implements LocationCallback {
	private final AddChinaCityActivity activity;
	final int stage, step;

	AddCityLocationListener(AddChinaCityActivity addChinaCityActivity, int stage, int step) {
		activity = addChinaCityActivity;
		this.stage = stage;
		this.step = step;
	}

	public final void onFailure(int reason) {
		// Reason 3 ends with message 9. Other reasons go back to the activity with stage, step and
		// 9.
		if (reason == 3) {
			AddChinaCityActivity.access$4300(activity);
			activity.messageHandler.sendEmptyMessage(9);
		} else {
			AddChinaCityActivity.access$2400(activity, stage, step, 9);
		}
	}

	public final void onLocationUnavailable() {
		AddChinaCityActivity.access$4300(activity);
		// Message 3 when no location can be had.
		activity.messageHandler.sendEmptyMessage(3);
	}

	public final void onWeatherResult(WeatherBasic cityWeather) {
		Message msg = Message.obtain();
		msg.obj = cityWeather;
		msg.what = 4;
		activity.messageHandler.sendMessage(msg);
	}

	public final void onRetry(int reason) {
		AddChinaCityActivity.access$2400(activity, stage, step, reason);
	}

	public final void onLocationFound(Location location) {
		activity.locationProvider.handleLocation(location);
	}
}
