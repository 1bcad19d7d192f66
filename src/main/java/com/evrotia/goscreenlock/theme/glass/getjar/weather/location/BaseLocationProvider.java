/*
 * Base of the position sources LocationFinder switches between, holding the context subclasses
 * need for system services.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.location;

import android.content.Context;

/**
 * One way of getting a position for LocationFinder. startLocating returns false when locating
 * never started.
 */
public abstract class BaseLocationProvider {

	protected Context context;

	/**
	 * finder is accepted but not stored.
	 */
	public BaseLocationProvider(Context context, LocationFinder finder) {
		this.context = context;
	}

	public abstract boolean startLocating(int timeout, LocationCallback listener);

	public abstract void cancel();
}
