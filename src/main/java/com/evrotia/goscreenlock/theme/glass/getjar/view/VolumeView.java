/*
 * Builds the volume row: a track whose fill is proportional to the music stream volume, followed
 * by a speaker icon. initViews runs inside the base constructor and computes the first volume and
 * fill bitmap. Later changes come through a VolumeChangeReceiver registered in the constructor;
 * its task updates currentVolume, maxVolume and soundBitmap and redraws soundLine. onDetach
 * unregisters the receiver.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrotia.goscreenlock.theme.glass.getjar.R;
import com.evrotia.goscreenlock.theme.glass.getjar.util.BitmapCache;
import com.evrotia.goscreenlock.theme.glass.getjar.util.BitmapProcessor;

/**
 * 声音调节部分
 */
final class VolumeView extends BaseLinearView {

	final MusicPanel owner;

	/** 声音调节部分 */
	ImageView soundLine;
	private ImageView soundIcon;
	private LinearLayout.LayoutParams lineParams;
	private LinearLayout.LayoutParams iconParams;

	/**
	 * VolumeRefreshTask and VolumeLineView read and write these directly; they take no
	 * initializers because initViews assigns them during the base constructor.
	 */
	AudioManager audioManager;
	int currentVolume;
	int maxVolume;
	Bitmap soundBitmap;

	/** 广播接收器 */
	private BroadcastReceiver volumeReceiver;

	public VolumeView(MusicPanel owner, Context context) {
		super(context);
		this.owner = owner;

		setOrientation(LinearLayout.HORIZONTAL);

		// 监听声音变化
		volumeReceiver = new VolumeChangeReceiver(this);
		IntentFilter volumeFilter = new IntentFilter();
		volumeFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
		getContext().registerReceiver(volumeReceiver, volumeFilter);

		/** 添加控件 */
		addView(soundLine);
		addView(soundIcon);
	}

	/**
	 * owner is still null while this runs.
	 */
	@Override
	protected void initViews() {
		// 取得声音管理
		audioManager = (AudioManager) getContext().getSystemService(
				Context.AUDIO_SERVICE);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		currentVolume = audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		// 滚动条拉伸效果
		if (LockScreenSettings
				.scaleToDesign(521 * currentVolume / maxVolume) != 0) {
			// A width of 521*current/max never exceeds the 521-unit track and equals it at full
			// volume.
			soundBitmap = BitmapCache.getInstance().getBitmap(
					getContext().getResources(),
					R.drawable.glass_music_sound_bg);
			soundBitmap = BitmapProcessor.scaleBitmap(soundBitmap,
					LockScreenSettings
							.scaleToDesign(521 * currentVolume / maxVolume),
					LockScreenSettings.scaleToDesign(6));
		}

		/** 声音调节部分 */
		soundLine = new VolumeLineView(this, getContext());
		soundLine
				.setImageResource(R.drawable.glass_music_sound_line);
		lineParams = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		lineParams.gravity = Gravity.CENTER_VERTICAL;
		lineParams.leftMargin = LockScreenSettings.scaleToDesign(20);
		lineParams.width = LockScreenSettings.scaleToDesign(521);
		lineParams.height = LockScreenSettings.scaleToDesign(6);
		soundLine.setLayoutParams(lineParams);


		soundIcon = new ImageView(getContext());
		soundIcon.setImageResource(R.drawable.glass_music_sound_icon);
		iconParams = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		iconParams.gravity = Gravity.CENTER_VERTICAL;
		iconParams.leftMargin = LockScreenSettings.scaleToDesign(20);
		iconParams.width = LockScreenSettings.scaleToDesign(25);
		iconParams.height = LockScreenSettings.scaleToDesign(21);
		soundIcon.setLayoutParams(iconParams);
	}

	@Override
	public void onDetach() {
		super.onDetach();

		if (volumeReceiver != null) {
			getContext().unregisterReceiver(volumeReceiver);
			// Cleared so a repeated onDetach does not unregister twice.
			volumeReceiver = null;
		}
	}

}
