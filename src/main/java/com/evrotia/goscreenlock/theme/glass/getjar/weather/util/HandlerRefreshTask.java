/*
 * Timer job that ServiceHandler schedules hourly after a successful result. Each run posts 512 to
 * relocate when autoLocate is set, or 256 otherwise, and does nothing while the service has no
 * handler.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.util;

import java.util.TimerTask;

final class HandlerRefreshTask extends TimerTask {
	private final ServiceHandler handler;

	HandlerRefreshTask(ServiceHandler serviceHandler) {
		handler = serviceHandler;
	}

	@Override
	public final void run() {
		if (handler.service.handler != null) {
			if (!handler.service.autoLocate) {
				handler.service.handler.sendEmptyMessage(256);
			} else {
				handler.service.handler.sendEmptyMessage(512);
			}
		}
	}
}
