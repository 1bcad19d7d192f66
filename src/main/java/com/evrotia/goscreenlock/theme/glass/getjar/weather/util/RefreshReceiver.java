/*
 * Decides, on each weatherreflush broadcast, whether WeatherService should start a new weather
 * request. It first records the broadcast's force flag on the service. Then it acts only when the
 * service's handler exists and no request is pending: it raises pendingCount and posts 512 when
 * auto-locate is on and the cache is old or the refresh forced, or 256 when auto-locate is off and
 * the refresh forced. All the state it reads and writes lives on the service it was built with.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RefreshReceiver extends BroadcastReceiver {
	final WeatherService service;

	RefreshReceiver(WeatherService weatherService) {
		service = weatherService;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// A broadcast with no extras is ignored entirely, so it leaves forceRefresh as it was.
		if (intent != null && intent.getExtras() != null) {
			if ("com.evrotia.goscreenlock.theme.glass.getjar.weatherreflush".equals(intent.getAction())) {
				// The extra defaults to false, so a broadcast without it clears an earlier force
				// flag.
				service.forceRefresh = intent.getExtras().getBoolean("weather_isforce_reflush", false);
				// With auto-locate, relocate when the last update is older than 900,000 ms (15
				// minutes) or the refresh is forced. This happens only when no request is pending.
				if (service.autoLocate) {
					// 更新天气
					long lastUpdateTime = WeatherStore.getLastUpdateTime(service);

					// 1.距离上次更新超过15分钟
					// 2.是强制更新
					if ((System.currentTimeMillis() - lastUpdateTime > 15 * 60 * 1000 || service.forceRefresh)
							&& service.handler != null && service.pendingCount <= 0) {
						// Raised before posting, so a second broadcast in the meantime is ignored.
						service.pendingCount++;
						if (service.handler != null) {
							service.handler.sendEmptyMessage(512);
						}
					}
				} else {
					// Without auto-locate, only a forced broadcast refetches.
					if (service.forceRefresh) {
						if (service.handler != null && service.pendingCount <= 0) {
							service.pendingCount++;
							if (service.handler != null) {
								service.handler.sendEmptyMessage(256);
							}
						}
					}
				}
			}
		}
	}
}
