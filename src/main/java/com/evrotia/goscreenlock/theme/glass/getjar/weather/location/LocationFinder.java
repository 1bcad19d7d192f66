/*
 * A step yields a raw position through the callback's onLocationChanged, and handleLocation turns
 * a position into a city on a worker thread. Starting or cancelling clears the previous provider,
 * timer and callback. The lookup answers only the callback that was current when handleLocation
 * was called.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;

import com.evrotia.goscreenlock.theme.glass.getjar.weather.location.celllocation.CellLocationRequest;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.location.celllocation.LocateTimer;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.model.WeatherBasic;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.search.CitySearchTask;

import org.json.JSONObject;

/**
 * Finds the current city: a position from the device (step 1 network, step 2 gps, step 3 the
 * cell service), then the nearest city from the weather server. One request at a time.
 */
public final class LocationFinder {

	private final Context context;

	/** Locale name such as "en_US", sent along to the server. */
	private final String lang;

	private BaseLocationProvider provider;

	private LocationCallback callback;

	public LocationFinder(Context context, String lang) {
		this.context = context;
		this.lang = lang;
	}

	/**
	 * Starts step 1, 2 or 3, which gives up after timeout seconds with onLocateFailed(3). The
	 * mode is the caller's stage, which its callback carries; the finder does not use it.
	 */
	public void startLocating(int mode, int step, int timeout, LocationCallback listener) {
		// Clears any earlier request first, so its provider, timer and callback cannot report into
		// the new one.
		cancel();
		callback = listener;
		if (step == 1) {
			provider = new DeviceLocationRequest(context, this, LocationManager.NETWORK_PROVIDER);
		} else if (step == 2) {
			provider = new DeviceLocationRequest(context, this, LocationManager.GPS_PROVIDER);
		} else {
			// Any step other than 1 or 2, such as 0 or 4, falls through to the cell service.
			provider = new CellLocationRequest(context, this);
		}
		// The timer starts before the provider because a provider may answer at once and cancel
		// the timer; the reverse order would leave a timer running after the answer.
		LocateTimer.start(timeout, provider, listener);
		provider.startLocating(timeout, listener);
	}

	/**
	 * Asks the server for the city nearest to the position, on its own thread. The answer goes
	 * to the current request's callback, unless the request was cancelled or replaced meanwhile.
	 */
	public void handleLocation(final Location location) {
		// Captured now, so the check after the lookup can tell whether cancel or a new
		// startLocating replaced it.
		final LocationCallback target = callback;
		new Thread() {
			@Override
			public void run() {
				WeatherBasic city = null;
				try {
					// Example: latitude 48.85, longitude 2.35 and lang en_US give
					// /locate?lat=48.85&lng=2.35&lang=en_US.
					JSONObject answer = CitySearchTask.request(context, "/locate?lat=" + location.getLatitude()
							+ "&lng=" + location.getLongitude() + "&lang=" + Uri.encode(lang));
					// cityId and cityName must be present or getString throws; the other fields
					// become empty strings when absent.
					city = new WeatherBasic(answer.getString("cityId"), answer.getString("cityName"),
							answer.optString("province"), answer.optString("country"), answer.optString("timezone"), null);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (target != null && target == callback) {
					if (city != null) {
						target.onLocated(city);
					} else {
						target.onServerFailure();
					}
				}
			}
		}.start();
	}

	public void cancel() {
		LocateTimer.cancel();
		if (provider != null) {
			provider.cancel();
		}
		provider = null;
		callback = null;
	}
}
