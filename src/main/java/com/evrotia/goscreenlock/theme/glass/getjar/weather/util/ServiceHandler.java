/*
 * Runs the weather service's refresh steps on the handler's thread. 512 starts a locate and 256
 * starts a direct fetch. 4 delivers a located city, which may start a fetch. 13 delivers fetched
 * weather, which is stored, broadcast and used to restart the hourly timer. Other codes report
 * failure. pendingCount counts open requests and falls as results arrive.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.util;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;

import com.evrotia.goscreenlock.theme.glass.getjar.weather.model.WeatherBasic;

import java.util.Timer;

/**
 * 主要就是进行天气信息的收集、处理、保存
 */
final class ServiceHandler extends Handler {
	final WeatherService service;

	ServiceHandler(WeatherService weatherService) {
		service = weatherService;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// 512 starts a new locate chain and saves the current time, which RefreshReceiver compares
		// with its 15-minute window.
		if (512 == msg.what) {
			if (service.weatherUpdater != null) {
				service.weatherUpdater.startLocating();
				// 保存天气的更新时间
				ContentValues values = new ContentValues();
				values.put(MyProvider.COLUMNS[2], "" + System.currentTimeMillis());
				service.getContentResolver().insert(MyProvider.CONTENT_URI, values);
			}
		} else if (256 == msg.what) {
			// 256 needs a city already known. Without one, nothing is fetched and the request ends.
			if (service.weatherUpdater != null && service.currentCity != null) {
				service.weatherUpdater.fetchWeather(service.currentCity);
			} else if (service.pendingCount > 0) {
				service.pendingCount--;
			}
		} else {
			switch (msg.what) {
				case 4 :
					// 1.若新更新天气，次数加一
					if (service.pendingCount > 0) {
						// This raise cancels the decrement after the switch, so a located city
						// leaves pendingCount unchanged while its fetch is still open. At zero it
						// stays zero.
						service.pendingCount++;
					}
					// 2.城市信息
					service.currentCity = (WeatherBasic) msg.obj;
					// 3.检查天气信息
					// 以下情况任一满足，便需要更新天气
					// (1)原系统天气空 (2)天气更新时间离现在超过一个小时
					// (3)更改的城市信息与原来保持的城市信息不同 (4)强制更新
					if (service.currentCity != null
							&& (service.weatherData == null
									|| System.currentTimeMillis() - service.weatherData.getmBuildTime() > 1000 * 60 * 60
									|| !service.currentCity.getCityId().equalsIgnoreCase(service.weatherData.getmCityId())
									|| service.forceRefresh)) {
						// Clearing forceRefresh means a forced request causes one fetch. Data
						// built 61 minutes ago also lands here, even for the same city.
						service.forceRefresh = false;
						// 3.1检查系统中已保存天气信息
						// 若为空表示原因(1)成立
						if (service.weatherData == null) {
							service.weatherData = new WeatherDataBean();
						}
						// 3.2更新新的天气信息
						service.weatherData.setmCityId(service.currentCity.getCityId());
						service.weatherData.setmCityName(service.currentCity.getCityName());

						service.weatherUpdater.fetchWeather(service.currentCity);
					} else if (service.needRefresh && service.weatherData != null && service.autoLocate) {
						// 检查天气信息是否在一个小时的时间周期之内
						if (System.currentTimeMillis() - service.weatherData.getmBuildTime() <= 1000 * 60 * 60) {
							service.needRefresh = false;
						}
					}
					break;

				case 13 :
					service.forceRefresh = false;
					// Every successful result resets the manual-to-auto flag to 0.
					WeatherStore.saveManToAuto(service, 0);
					// 间接获取的天气信息
					WeatherDataBean fetched = (WeatherDataBean) msg.obj;
					// 保存系统已获取到的天气信息
					if (service.weatherData == null) {
						service.weatherData = new WeatherDataBean();
						service.weatherData.setmCityId(fetched.getmCityId());
						service.weatherData.setmCityName(fetched.getmCityName());
					}
					service.weatherData.setmCityId(fetched.getmCityId());
					service.weatherData.setmCityName(fetched.getmCityName());
					service.weatherData.setmWeatherType(fetched.getmWeatherType());
					service.weatherData.setmWeatherCurrT(fetched.getmWeatherCurrT());
					service.weatherData.setmWeatherHighT(fetched.getmWeatherHighT());
					service.weatherData.setmWeatherLowT(fetched.getmWeatherLowT());
					service.weatherData.setmBuildTime(fetched.getmBuildTime());
					service.weatherData.setmWeatherPop(fetched.getmWeatherPop());
					service.weatherData.setWeatherThemePreList(fetched.getWeatherThemePreList());
					service.weatherNotifier.notifyWeather(service.weatherData);
					WeatherService.broadcastResult(service, true, msg.what + "", service.weatherData);
					// Unless skipReschedule is set, the timer is replaced by a new
					// HandlerRefreshTask that first fires an hour from now and then hourly. If
					// either old reference is null, the exception is caught and nothing is
					// scheduled.
					if (!service.skipReschedule) {
						try {
							service.refreshTimer.cancel();
							service.refreshTask.cancel();
							service.refreshTimer = null;
							service.refreshTask = null;
							service.refreshTimer = new Timer();
							service.refreshTask = new HandlerRefreshTask(ServiceHandler.this);
							service.refreshTimer.schedule(service.refreshTask, DateUtils.HOUR_IN_MILLIS,
									DateUtils.HOUR_IN_MILLIS);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;

				default :
					// Every other code, including 2, 3 and 5 from locating and 10, 11 and 12 from
					// fetching, broadcasts a failed result with the code as text, but only while a
					// request is pending.
					if (service.pendingCount > 0) {
						WeatherService.broadcastResult(service, false, msg.what + "", null);
					}
					break;
			}
			// Closes one pending request per message, never going below zero.
			if (service.pendingCount > 0) {
				service.pendingCount--;
			}
		}
	}
}
