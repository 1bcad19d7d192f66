/*
 * Runs one cell-based location attempt and reports a fix or an error code to a LocationCallback.
 * startLocating first needs a connected active network, or it fails at once with code 7. Only when
 * AppUtil.isChineseUser is true does it register this object on a CellLocationProvider and enable
 * it; otherwise it reports code 5. The provider's first callback reaches onLocationChanged, which
 * cancels LocateTimer, forwards the location (or code 5 for null) and then unregisters and
 * disables the provider. The cancelled flag lets cancel drop a fix that arrives later.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.location.celllocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.evrotia.goscreenlock.theme.glass.getjar.weather.location.BaseLocationProvider;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.location.LocationCallback;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.location.LocationFinder;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.util.AppUtil;
import com.mapbar.android.location.CellLocationProvider;

/***
 * 移动基站定位提供者
 */
public final class CellLocationRequest extends BaseLocationProvider implements LocationListener {
	
	private LocationCallback listener;
	
	private CellLocationProvider provider;
	
	/**
	 * Cleared by each startLocating and set by cancel; while it is true, onLocationChanged still
	 * stops the provider but calls back nothing.
	 */
	private boolean cancelled = false;
	
	public CellLocationRequest(Context context, LocationFinder finder) {
		super(context, finder);
	}
	
	@Override
	public void cancel() {
		cancelled = true;
		// A provider still waiting for its first fix is stopped too.
		if(provider != null) {
			provider.clearLocationListener();
			provider.disableLocation();
		}
	}

	@Override
	public boolean startLocating(int timeout, LocationCallback listener) {
		// Replaced on every call, so only the latest caller is told the result.
		this.listener = listener;
		cancelled = false;
		
		boolean connected = false;
		Context ctx = context;
		if(ctx != null){
			ConnectivityManager connectivityManager = (ConnectivityManager)ctx
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager != null) {
				NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
				if (activeNetwork != null && activeNetwork.isConnected()) {
					connected = true;
				}
			}
		}
		
		// The failure is reported before returning false, so the callback learns of it even if the
		// caller ignores the return value.
		if(!connected){
			LocateTimer.cancel();
			this.listener.onLocateFailed(7);
			return false;
		}
		
		if(AppUtil.isChineseUser(context)) {
			// Created once and reused by later attempts; cancel and onLocationChanged only detach
			// and disable it.
			if(provider == null) {
				provider = new CellLocationProvider(this.context);
			}
			provider.addLocationListener(this);
			provider.enableLocation();
		} else {
			LocateTimer.cancel();
			this.listener.onLocateFailed(5);
		}

		// Also reached after the locale check has already reported code 5, so true means the
		// attempt was handled, not that a fix is pending.
		return true;
	}

	@Override
	public void onLocationChanged(Location location) {
		if(!cancelled) {
			LocateTimer.cancel();
			if(location != null) {
				listener.onLocationChanged(location);
			} else {
				listener.onLocateFailed(5);
			}
		}
		
		// Runs whether or not the attempt was cancelled, so the provider stops after its first
		// callback.
		provider.clearLocationListener();
		provider.disableLocation();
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
