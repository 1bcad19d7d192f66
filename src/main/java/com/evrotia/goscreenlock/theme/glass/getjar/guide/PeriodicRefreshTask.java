/*
 * Runs the refresh loop, which blocks in Thread.sleep and so belongs on its own thread. Each
 * message it sends carries code 4, the code ActivityMessageHandler turns into refreshAnimation.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.guide;

import android.os.Message;

final class PeriodicRefreshTask implements Runnable {
	final ViewPageActivity activity;

	PeriodicRefreshTask(ViewPageActivity activity) {
		this.activity = activity;
	}

	public final void run() {

		// posts a refresh message every 1.5 seconds until the activity stops
		while (!activity.isStopped
				&& !Thread.currentThread().isInterrupted()) {
			try {
				Message msg = new Message();
				msg.what = 4;
				activity.handler.sendMessage(msg);
				Thread.sleep(1500);
			} catch (InterruptedException ex) {
				// Restores the interrupt flag so the loop condition sees it and the thread ends.
				Thread.currentThread().interrupt();
			}
		}
	}

}
