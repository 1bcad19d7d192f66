/*
 * Keeps one city's weather current in the background. onCreate wires a Handler that passes every
 * message on to ServiceHandler, loads the cached weather, registers RefreshReceiver and starts an
 * hourly timer. Each onStartCommand then reads the location setting and posts either 512 or a
 * located city as 4. pendingCount counts requests in flight: starts and the receiver raise it, the
 * receiver refuses new work while it is positive, and the wrapper handler lowers it when a located
 * city needs no fetch. broadcastResult sends the outcome to the lock screen.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.util;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.format.DateUtils;

import com.evrotia.goscreenlock.theme.glass.getjar.weather.model.WeatherBasic;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Keeps the lock screen's weather: locates the city (or takes the chosen one), fetches, caches
 * and broadcasts the weather, again on a "weatherreflush" broadcast and every hour.
 */
public class WeatherService extends Service {

	/**
	 * Set to null in onDestroy; RefreshReceiver checks it before posting.
	 */
	Handler handler;
	boolean autoLocate;
	boolean forceRefresh;
	boolean needRefresh;
	/**
	 * Above zero while a request is in flight; RefreshReceiver starts nothing new until it falls
	 * back to zero or below.
	 */
	int pendingCount;
	boolean skipReschedule;
	WeatherUpdater weatherUpdater;
	WeatherBasic currentCity;
	WeatherDataBean weatherData;
	WeatherLoader weatherNotifier;
	Timer refreshTimer;
	TimerTask refreshTask;
	private RefreshReceiver refreshReceiver;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		final Handler serviceHandler = new ServiceHandler(this);
		// ServiceHandler keeps a request pending until a fetch reports back; a located city (4)
		// that needs no fetch ends it here, so the next refresh is not dropped.
		handler = new Handler(new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				// Decided before ServiceHandler sees the message, so the test uses the weather as
				// it stood when the city arrived.
				boolean fetchesNothing = msg.what == 4 && !needsFetch((WeatherBasic) msg.obj);
				serviceHandler.handleMessage(msg);
				if (fetchesNothing && pendingCount > 0) {
					pendingCount--;
				}
				// Returning true means the Handler's own handleMessage is never called.
				return true;
			}
		});
		// The third argument is the locale the requests go under.
		weatherUpdater = new WeatherUpdater(this, handler, AppUtil.getLocaleName(this));
		weatherNotifier = new WeatherLoader(this);
		weatherData = weatherNotifier.load();
		refreshReceiver = new RefreshReceiver(this);
		registerReceiver(refreshReceiver, new IntentFilter("com.evrotia.goscreenlock.theme.glass.getjar.weatherreflush"));
		refreshTimer = new Timer();
		refreshTask = new ServiceRefreshTask(this);
		// First runs an hour after creation, then every hour.
		refreshTimer.schedule(refreshTask, DateUtils.HOUR_IN_MILLIS, DateUtils.HOUR_IN_MILLIS);
	}

	/**
	 * Each start reads the city setting and runs the chain once: locate (512), or the chosen city
	 * as a located one (4), which fetches when the weather is missing, old or for another city.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		autoLocate = WeatherStore.getLocationMode(this) == 1;
		needRefresh = true;
		// Raised on every start, even when a request is already pending, unlike the receiver's
		// guarded path.
		pendingCount++;
		if (autoLocate) {
			handler.sendEmptyMessage(512);
		} else {
			handler.sendMessage(handler.obtainMessage(4, WeatherStore.getSavedCity(this)));
		}
		return START_STICKY;
	}

	/** ServiceHandler's test for a located city: no weather, an hour old, another city, or forced. */
	boolean needsFetch(WeatherBasic city) {
		// A null city never fetches, and city ids are compared ignoring case. Example: weather
		// built 61 minutes ago is 3,660,000 ms old, which is over 3,600,000, so it fetches.
		return city != null && (weatherData == null || forceRefresh
				|| System.currentTimeMillis() - weatherData.getmBuildTime() > 1000 * 60 * 60
				|| !city.getCityId().equalsIgnoreCase(weatherData.getmCityId()));
	}

	@Override
	public void onDestroy() {
		// Unregistered first, so no broadcast can post to the handler while the service is torn
		// down.
		unregisterReceiver(refreshReceiver);
		if (refreshTimer != null) {
			refreshTimer.cancel();
		}
		if (refreshTask != null) {
			refreshTask.cancel();
		}
		weatherUpdater.cancel();
		// fetch threads still running report to no one
		weatherUpdater.handler = null;
		// Pending messages are dropped before the field is nulled.
		handler.removeCallbacksAndMessages(null);
		handler = null;
		super.onDestroy();
	}

	/**
	 * Broadcasts a result to the lock screen: ok with the weather, or a failure with the code of
	 * the message that ended the request.
	 */
	static void broadcastResult(WeatherService service, boolean ok, String code, WeatherDataBean data) {
		Intent intent = new Intent("com.evrotia.goscreenlock.theme.glass.getjar.weatherdfilter");
		Bundle bundle = new Bundle();
		bundle.putBoolean("issucced", ok);
		// The code is sent whether or not the request succeeded; the weather fields are added only
		// when data is given.
		bundle.putString("msg", code);
		if (data != null) {
			// Both the whole bean and its main fields are sent, so a receiver can read either one.
			bundle.putSerializable("content", data);
			bundle.putString("cityname", data.getmCityName());
			bundle.putInt("type", data.getmWeatherType());
			bundle.putFloat("curr", data.getmWeatherCurrT());
			bundle.putFloat("high", data.getmWeatherHighT());
			bundle.putFloat("low", data.getmWeatherLowT());
		}
		intent.putExtras(bundle);
		service.sendBroadcast(intent);
	}
}
