/*
 * Drives weather retrieval for one handler. Locating runs as a chain of attempts, and each fetch
 * for a known city runs on its own new thread.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.util;

import android.content.Context;
import android.os.Handler;

import com.evrotia.goscreenlock.theme.glass.getjar.weather.location.LocationFinder;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.model.WeatherBasic;

public final class WeatherUpdater {
	Context context;
	Handler handler;
	LocationFinder locationHelper;
	String lang;

	/**
	 * Step 1 fails into step 2 with timeout 15, step 2 into step 3 with timeout 50, and step 3
	 * ends with code 5. The first argument keeps stage for the listed error codes and otherwise
	 * becomes the failed step. From startLocating, a step 1 failure with code 6 retries as (0, 2,
	 * 15), and one with code 4 as (1, 2, 15).
	 */
	void handleFailure(int stage, int step, int errorCode) {
		switch (step) {
			case 1 :
				if (errorCode == 6 || errorCode == 7) {
					this.requestWeather(stage, 2, 15);
				} else {
					this.requestWeather(step, 2, 15);
				}
				break;
			case 2 :
				if (errorCode == 2 || errorCode == 1) {
					this.requestWeather(stage, 3, 50);
				} else {
					this.requestWeather(step, 3, 50);
				}
				break;
			case 3 :
				if (handler != null) {
					handler.sendEmptyMessage(5);
				}
				break;
			default :
				break;
		}
	}

	public WeatherUpdater(Context context, Handler msgHandler, String lang) {
		super();
		this.context = context;
		this.handler = msgHandler;
		this.lang = lang;
		locationHelper = new LocationFinder(context, lang);
	}

	public final void startLocating() {
		this.requestWeather(0, 1, 15);
	}

	final void requestWeather(int stage, int step, int timeout) {
		locationHelper.startLocating(stage, step, timeout, new UpdaterLocationListener(this, stage, step));
	}

	public final void fetchWeather(WeatherBasic cityWeather) {
		new Thread(new WeatherFetchTask(this, cityWeather)).start();
	}

	public final void cancel() {
		if (locationHelper != null) {
			locationHelper.cancel();
		}
	}
}
