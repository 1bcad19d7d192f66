/*
 * Callback for a playback change, called with no details on every broadcast MusicControlCenter
 * receives.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.music;

/**
 * Told by MusicControlCenter when a player reports a playback change.
 */
public interface MusicListener {

	public abstract void refreshPlayState();
}
