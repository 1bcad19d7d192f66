/*
 * Controls whatever app is playing media and watches for playback changes. The static methods send
 * media key presses through AudioManager. registerMusicReceiver listens for the stock music
 * player's broadcasts and calls every added MusicListener on each one. unregisterMusicReceiver
 * must be given the same context the receiver was registered with.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.view.KeyEvent;

import java.util.ArrayList;

/**
 * Sends play/pause, previous and next to the system's media playback as media key events, and
 * tells its listeners when a player broadcasts a playback change.
 */
public final class MusicControlCenter {

	private ArrayList<MusicListener> listeners = new ArrayList<MusicListener>();
	private BroadcastReceiver musicReceiver;

	public final void registerMusicReceiver(Context context) {
		// onReceive runs on the main thread and ignores the intent's contents. Listeners are
		// called in the order they were added.
		musicReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				for (MusicListener listener : listeners) {
					listener.refreshPlayState();
				}
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.android.music.playstatechanged");
		filter.addAction("com.android.music.metachanged");
		filter.addAction("com.android.music.playbackcomplete");
		context.registerReceiver(musicReceiver, filter);
	}

	public final void unregisterMusicReceiver(Context context) {
		// The null check makes a second unregister, or one without a register, do nothing.
		if (musicReceiver != null) {
			context.unregisterReceiver(musicReceiver);
			musicReceiver = null;
		}
	}

	/**
	 * Listeners are never removed; one added twice is called twice.
	 */
	public final void addListener(MusicListener listener) {
		listeners.add(listener);
	}

	public static boolean isMusicActive(Context context) {
		// True while any app is playing on the music stream.
		return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).isMusicActive();
	}

	public static void previous(Context context) {
		sendMediaKey(context, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
	}

	public static void pause(Context context) {
		sendMediaKey(context, KeyEvent.KEYCODE_MEDIA_PAUSE);
	}

	public static void togglePlayPause(Context context) {
		sendMediaKey(context, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
	}

	public static void next(Context context) {
		sendMediaKey(context, KeyEvent.KEYCODE_MEDIA_NEXT);
	}

	/** A key press and release, as a headset button gives them to the playing app. */
	private static void sendMediaKey(Context context, int keyCode) {
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// Down then up makes one full press. The event goes to whichever app currently receives
		// media buttons.
		audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}
}
