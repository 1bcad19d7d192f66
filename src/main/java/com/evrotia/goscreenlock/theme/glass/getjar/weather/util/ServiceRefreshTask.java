/*
 * Timer job that holds the service directly. Each run asks the service handler for a refresh and
 * does nothing while that handler is null.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.util;

import java.util.TimerTask;

final class ServiceRefreshTask extends TimerTask {
	final WeatherService service;

	ServiceRefreshTask(WeatherService weatherService) {
		service = weatherService;
	}

	@Override
	public final void run() {
		if (service.handler != null) {
			if (!service.autoLocate) {
				// 直接请求已选城市的天气
				service.handler.sendEmptyMessage(256);
			} else {
				// 重新定位并获取当前天气信息
				service.handler.sendEmptyMessage(512);
			}
		}
	}
}
