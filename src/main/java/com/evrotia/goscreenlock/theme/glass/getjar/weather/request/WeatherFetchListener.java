/*
 * All four calls run on the thread that called WeatherFetcher.start, and onFinish follows either
 * outcome.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.request;

import com.evrotia.goscreenlock.theme.glass.getjar.weather.model.WeatherInfo;

/**
 * Progress of one WeatherFetcher request: onStart, then onSuccess or onFail, then onFinish.
 */
public interface WeatherFetchListener {

	public abstract void onStart();

	public abstract void onFail();

	public abstract void onSuccess(WeatherInfo weather);

	public abstract void onFinish();
}
