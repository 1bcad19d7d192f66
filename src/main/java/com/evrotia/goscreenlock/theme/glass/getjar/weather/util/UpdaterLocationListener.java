/*
 * Turns one location attempt's callbacks into updater handler messages. A located city goes out as
 * code 4 carrying the WeatherBasic. A failure either posts a code directly or hands this attempt's
 * stage and step to handleFailure, which starts the next attempt.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.util;

import android.location.Location;
import android.os.Message;

import com.evrotia.goscreenlock.theme.glass.getjar.weather.location.LocationCallback;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.model.WeatherBasic;

final class UpdaterLocationListener implements LocationCallback {
	final int step, stage;
	final WeatherUpdater updater;

	UpdaterLocationListener(WeatherUpdater updater, int stage, int step) {
		this.updater = updater;
		this.stage = stage;
		this.step = step;
	}

	public final void onLocateFailed(int reason) {
		// Reason 3 ends the chain at once with code 2. Any other reason retries as error 2.
		if (reason == 3) {
			if (updater.handler != null) {
				updater.handler.sendEmptyMessage(2);
			}
		} else {
			updater.handleFailure(stage, step, 2);
		}

	}

	public final void onServerFailure() {
		if (updater.handler != null) {
			updater.handler.sendEmptyMessage(3);
		}

	}

	public final void onLocated(WeatherBasic cityWeather) {
		Message msg = Message.obtain();
		msg.obj = cityWeather;
		msg.what = 4;
		if (updater.handler != null) {
			updater.handler.sendMessage(msg);
		}
	}

	public final void onStateChanged(int reason) {
		updater.handleFailure(stage, step, reason);
	}

	public final void onLocationChanged(Location location) {
		updater.locationHelper.handleLocation(location);
	}
}
