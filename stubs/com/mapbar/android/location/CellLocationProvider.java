/*
 * Forwards network-provider positions to the registered listeners: enableLocation passes on the
 * last known fix at once or subscribes on the main looper, and on a RuntimeException it passes
 * null.
 */
package com.mapbar.android.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;

/**
 * A stand-in for the cell-location service (outside code, not to be had): it reports the
 * device's own network position to its listeners, the last known one at once, else the next fix.
 */
public class CellLocationProvider implements LocationListener {

	private final LocationManager manager;

	private final ArrayList<LocationListener> listeners = new ArrayList<LocationListener>();

	public CellLocationProvider(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void addLocationListener(LocationListener listener) {
		listeners.add(listener);
	}

	public void clearLocationListener() {
		listeners.clear();
	}

	public void enableLocation() {
		try {
			Location last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (last != null) {
				onLocationChanged(last);
			} else {
				manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0F, this, Looper.getMainLooper());
			}
		} catch (RuntimeException e) {
			// no network provider or no permission: no position to report
			onLocationChanged((Location) null);
		}
	}

	public void disableLocation() {
		manager.removeUpdates(this);
	}

	@Override
	public void onLocationChanged(Location location) {
		for (LocationListener listener : new ArrayList<LocationListener>(listeners)) {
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
