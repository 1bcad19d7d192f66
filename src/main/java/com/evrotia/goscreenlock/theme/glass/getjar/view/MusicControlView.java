/*
 * Builds a horizontal row with a previous and a next button, each 43 design units square and
 * centred vertically, with left margins derived from the owning panel's control width.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrotia.goscreenlock.theme.glass.getjar.R;

/**
 * Music部分
 */
final class MusicControlView extends BaseLinearView {
	final MusicPanel owner;

	/** 控制部分 */
	ImageView prevButton;
	ImageView nextButton;
	/**
	 * initViews assigns these during the base constructor, so adding an initializer here would
	 * reset them before the constructor below reads them.
	 */
	private LinearLayout.LayoutParams prevParams;
	private LinearLayout.LayoutParams nextParams;

	public MusicControlView(MusicPanel owner, Context context) {
		super(context);
		this.owner = owner;

		setOrientation(LinearLayout.HORIZONTAL);

		// initViews()在基类构造中调用，owner此时才可用
		prevParams.leftMargin = owner.controlParams.width / 3
				- (prevParams.width * 2) / 3;
		// Both buttons share one margin; for example, a control width of 300 and a button width of
		// 43 give 300/3 - 86/3 = 100 - 28 = 72 in integer division.
		nextParams.leftMargin = prevParams.leftMargin;

		/** 添加控件 */
		addView(prevButton);
		addView(nextButton);
	}

	@Override
	protected void initViews() {
		// owner is still null while this runs, so this method must not read it.
		prevButton = new ImageView(getContext());
		prevButton.setImageResource(R.drawable.glass_music_pres);

		// 按钮的层次
		prevParams = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);

		prevParams.gravity = Gravity.CENTER_VERTICAL;
		prevParams.width = LockScreenSettings.scaleToDesign(43);
		prevParams.height = LockScreenSettings.scaleToDesign(43);

		prevButton.setLayoutParams(prevParams);

		// 下一首
		nextButton = new ImageView(getContext());
		nextButton.setImageResource(R.drawable.glass_music_next);
		nextParams = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);

		nextParams.gravity = Gravity.CENTER_VERTICAL;
		nextParams.width = LockScreenSettings.scaleToDesign(43);
		nextParams.height = LockScreenSettings.scaleToDesign(43);
		nextButton.setLayoutParams(nextParams);
	}
}
