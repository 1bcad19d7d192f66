/*
 * Rereads the music stream volume, rebuilds the VolumeView's fill bitmap and redraws the track.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.view;

import android.content.Context;
import android.media.AudioManager;

import com.evrotia.goscreenlock.theme.glass.getjar.R;
import com.evrotia.goscreenlock.theme.glass.getjar.util.BitmapCache;
import com.evrotia.goscreenlock.theme.glass.getjar.util.BitmapProcessor;

final class VolumeRefreshTask implements Runnable {

	final VolumeChangeReceiver receiver;

	VolumeRefreshTask(VolumeChangeReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {

		VolumeView volumeView = receiver.volumeView;
		if (volumeView.audioManager == null) {
			volumeView.audioManager = (AudioManager) volumeView
					.getContext().getSystemService(
							Context.AUDIO_SERVICE);
		}
		// Refetched only when not positive, so a maximum read in initViews is reused.
		if (volumeView.maxVolume <= 0) {
			volumeView.maxVolume = volumeView.audioManager
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		}
		volumeView.currentVolume = volumeView.audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);

		// For example, 7 of 15 gives 521*7/15 = 243 design units; when this scales to zero the old
		// bitmap is kept but VolumeLineView skips drawing it.
		if (LockScreenSettings
				.scaleToDesign(521
						* volumeView.currentVolume / volumeView.maxVolume) != 0) {
			volumeView.soundBitmap = BitmapCache
					.getInstance().getBitmap(volumeView.getContext().getResources(),
							R.drawable.glass_music_sound_bg);
			volumeView.soundBitmap = BitmapProcessor
					.scaleBitmap(volumeView.soundBitmap,
							LockScreenSettings
									.scaleToDesign(521
											* volumeView.currentVolume / volumeView.maxVolume),
							LockScreenSettings
									.scaleToDesign(6));
		}

		volumeView.soundLine.invalidate();
	}

}
