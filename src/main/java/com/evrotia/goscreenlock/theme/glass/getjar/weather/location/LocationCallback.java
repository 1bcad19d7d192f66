/*
 * Callbacks come from whichever thread produced them: the caller's thread, the main looper, the
 * timer thread or the server lookup thread.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.location;

import android.location.Location;

import com.evrotia.goscreenlock.theme.glass.getjar.weather.model.WeatherBasic;

/**
 * Progress of one LocationFinder request. Cause 3 of onLocateFailed is the timeout that ends the
 * request; onStateChanged reports a provider that could not start, with its state as the code.
 */
public interface LocationCallback {

	public abstract void onLocateFailed(int cause);

	public abstract void onServerFailure();

	/**
	 * The city nearest to the position, after the server lookup.
	 */
	public abstract void onLocated(WeatherBasic city);

	public abstract void onStateChanged(int status);

	public abstract void onLocationChanged(Location location);
}
