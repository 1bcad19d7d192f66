/*
 * Music strip with a play/pause button on the left and two 610-wide bars on the right: a
 * MusicControlView with previous and next buttons on top and a VolumeView below. setup() registers
 * the panel with MusicControlCenter as a receiver and a listener, and release() unregisters it and
 * drops queued callbacks. Each button click sends a static command to MusicControlCenter and calls
 * scheduleHide. scheduleHide queues one delayed task at a time on the handler, and hidePending
 * stays true until that task calls refreshMusicControl.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.view;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.glass.getjar.R;
import com.evrotia.goscreenlock.theme.glass.getjar.music.MusicControlCenter;
import com.evrotia.goscreenlock.theme.glass.getjar.music.MusicListener;

public final class MusicPanel extends BaseFrameView implements View.OnClickListener, MusicListener {
	private boolean isPlaying = false;
	private ImageView playButton;
	private VolumeView progressBar;
	private MusicControlView controlBar;
	private FrameLayout.LayoutParams playParams;
	private MusicControlCenter musicCenter;
	private PageRefreshTask hideTask;
	Handler handler;
	boolean hidePending;
	FrameLayout.LayoutParams controlParams;
	private FrameLayout.LayoutParams progressParams;

	public MusicPanel(Context context) {

		super(context);
		// These views are built in setup(), so setup() must already have run by this point, or
		// null would be added.
		addView(playButton);
		addView(progressBar);
		addView(controlBar);
		setBackgroundResource(R.drawable.glass_music_bg);

	}

	@Override
	protected final void setup() {

		handler = new Handler();
		musicCenter = new MusicControlCenter();
		musicCenter.registerMusicReceiver(getContext());
		musicCenter.addListener(this);
		isPlaying = MusicControlCenter.isMusicActive(getContext());
		playButton = new ImageView(getContext());
		playButton.setImageResource(R.drawable.glass_music_pause);
		playParams = new FrameLayout.LayoutParams(LockScreenSettings.scaleToDesign(66), LockScreenSettings.scaleToDesign(66));
		playParams.gravity = Gravity.CENTER_VERTICAL;
		playParams.leftMargin = LockScreenSettings.scaleToDesign(16);
		playButton.setLayoutParams(playParams);
		// The bars leave 692 - 610 = 82 design px on the left, which is 16 margin + 66 button.
		controlParams = new FrameLayout.LayoutParams(LockScreenSettings.scaleToDesign(610), LockScreenSettings.scaleToDesign(70), Gravity.TOP | Gravity.RIGHT);
		controlBar = new MusicControlView(this, getContext());
		controlBar.setLayoutParams(controlParams);
		progressParams = new FrameLayout.LayoutParams(LockScreenSettings.scaleToDesign(610), LockScreenSettings.scaleToDesign(100), Gravity.BOTTOM | Gravity.RIGHT);
		progressBar = new VolumeView(this, getContext());
		progressBar.setLayoutParams(progressParams);
		// Replaces the pause icon set above with the icon that matches the current playback state.
		refreshPlayState();
		controlBar.prevButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		controlBar.nextButton.setOnClickListener(this);

	}

	@Override
	public final void onClick(View view) {

		// Clicks are told apart by identity against the three buttons; any other view does
		// nothing.
		if(view == controlBar.prevButton)
		{
			MusicControlCenter.previous(getContext());
			scheduleHide();
		} else
		if(view == playButton)
		{
			// State is re-read at click time instead of trusting the cached flag, so the decision
			// follows playback changed elsewhere.
			isPlaying = MusicControlCenter.isMusicActive(getContext());
			if(isPlaying)
			{
				MusicControlCenter.pause(getContext());
				playButton.setImageResource(R.drawable.glass_music_play);
			} else
			{
				MusicControlCenter.togglePlayPause(getContext());
				playButton.setImageResource(R.drawable.glass_music_pause);
			}
			scheduleHide();
		} else
		if(view == controlBar.nextButton)
		{
			MusicControlCenter.next(getContext());
			scheduleHide();
		}

	}

	@Override
	public final void release() {

		super.release();
		// Removes the pending hide task together with everything else queued on this handler.
		handler.removeCallbacksAndMessages(null);
		if(musicCenter != null)
			musicCenter.unregisterMusicReceiver(getContext());

	}

	public final void refreshPlayState() {

		isPlaying = MusicControlCenter.isMusicActive(getContext());
		// Shows the pause icon while music is active and the play icon otherwise.
		playButton.setImageResource(isPlaying ? R.drawable.glass_music_pause : R.drawable.glass_music_play);

	}

	/** Run by the queued task, so the next click queues it again. */
	final void refreshMusicControl() {

		hidePending = false;

	}

	private void scheduleHide() {

		// Clicks while a task is pending queue nothing new: clicks at 0 s and 2 s give one run at
		// 4 s, and a click at 5 s queues the next run for 9 s.
		if(!hidePending)
		{
			hidePending = true;
			// One task object is created lazily and reused for every post.
			if(hideTask == null)
				hideTask = new PageRefreshTask(this);
			handler.postDelayed(hideTask, 4000L);
		}

	}

}
