/*
 * startLocating either answers at once, from a disabled provider's state or a cached position, or
 * registers for updates and answers from the first fix. Every answer first stops LocateTimer, so a
 * later timeout does not also fail the request.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.evrotia.goscreenlock.theme.glass.getjar.weather.location.celllocation.LocateTimer;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.util.LocationUtil;

/**
 * Locates with one of the device's providers (network or gps): its last known position, else
 * the first fix.
 */
final class DeviceLocationRequest extends BaseLocationProvider implements LocationListener {

	private final String providerName;

	private LocationCallback listener;

	private boolean cancelled = false;

	DeviceLocationRequest(Context context, LocationFinder finder, String providerName) {
		super(context, finder);
		this.providerName = providerName;
	}

	@Override
	public boolean startLocating(int timeout, LocationCallback listener) {
		this.listener = listener;
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// 1 enabled, 2 disabled, 3 no such provider: a provider that is not on is reported as
		// its state.
		int state = LocationUtil.getProviderState(manager, providerName);
		// Example: a gps provider that is switched off yields state 2, which goes to
		// onStateChanged and ends the request.
		if (state != 1) {
			LocateTimer.cancel();
			listener.onStateChanged(state);
			return false;
		}
		try {
			Location last = manager.getLastKnownLocation(providerName);
			if (last != null) {
				LocateTimer.cancel();
				listener.onLocationChanged(last);
			} else {
				// Zero time and distance ask for the first possible fix, and the main looper makes
				// onLocationChanged run on the main thread.
				manager.requestLocationUpdates(providerName, 0L, 0F, this, Looper.getMainLooper());
			}
		} catch (SecurityException e) {
			// A missing location permission is reported like a disabled provider, with state 2.
			LocateTimer.cancel();
			listener.onStateChanged(2);
			return false;
		}
		return true;
	}

	@Override
	public void cancel() {
		// The flag stops a fix that is already on its way from reaching the listener after a
		// cancel.
		cancelled = true;
		((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
	}

	@Override
	public void onLocationChanged(Location location) {
		((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
		// Updates were removed just above on the first fix, so at most one position is reported
		// per request.
		if (!cancelled) {
			LocateTimer.cancel();
			listener.onLocationChanged(location);
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
