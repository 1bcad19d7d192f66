/*
 * Runnable that refreshes the host panel's play state first, then its music controls.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.view;

final class PageRefreshTask implements Runnable {

	final MusicPanel host;

	PageRefreshTask(MusicPanel host) {
		this.host = host;
	}

	@Override
	public void run() {
		host.refreshPlayState();
		host.refreshMusicControl();
	}

}
