/*
 * One static timer serves every request, so starting a limit always replaces the previous one.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.location.celllocation;

import com.evrotia.goscreenlock.theme.glass.getjar.weather.location.BaseLocationProvider;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.location.LocationCallback;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The running locate request's time limit. A provider cancels it when it reports; when it runs
 * out first, the provider is cancelled and the request fails with cause 3.
 */
public final class LocateTimer {

	private static Timer timer;

	public static synchronized void start(int seconds, final BaseLocationProvider provider,
			final LocationCallback listener) {
		cancel();
		timer = new Timer();
		// The long multiply keeps large second counts from overflowing; 30 seconds gives 30000 ms.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Runs on the timer's thread, so the provider's cancel and the failure callback
				// happen off the main thread.
				LocateTimer.cancel();
				provider.cancel();
				listener.onLocateFailed(3);
			}
		}, seconds * 1000L);
	}

	public static synchronized void cancel() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
}
