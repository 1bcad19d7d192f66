/*
 * Builds the lock screen: six widgets sized in design units inside a ContentLayout, plus a side
 * menu parked off the left edge. Touches go through a GestureDetector to SwipeGestureListener,
 * whose scroll callback calls onSwipe. A long enough horizontal drag moves both views' margins to
 * their new places and plays a 600 ms translate that slides them there from where they were.
 * OpenSwipeListener and CloseSwipeListener update isSwiping and isMenuClosed, which gate the next
 * swipe, and the background is picked from a bundle type code.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.view;

import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.glass.getjar.R;

public final class MainView extends TimeTickView implements View.OnTouchListener {
	private TranslateAnimation closeAnimation;
	MusicPanel musicPanel;
	private FrameLayout.LayoutParams menuParams;
	private FrameLayout.LayoutParams contentParams;
	private FrameLayout.LayoutParams clockParams;
	private SwitcherView slideMenu;
	private TranslateAnimation openAnimation;
	PageSwitcher dateView;
	boolean isSwiping = false;
	boolean isMenuClosed = true;
	private BaseFrameView contentLayout;
	WeatherWidget weatherWidget;
	PowerView powerView;
	UnlockPanel unlockPanel;
	ClockWidget clockView;
	private FrameLayout.LayoutParams dateParams;
	private FrameLayout.LayoutParams musicParams;
	private FrameLayout.LayoutParams unlockParams;
	private FrameLayout.LayoutParams weatherParams;
	private FrameLayout.LayoutParams powerParams;
	private GestureDetector gestureDetector;

	public MainView(Context context) {

		super(context);
		// Each child gets fixed design-unit sizes; the music, weather and power rows stack by
		// adding the previous row's top margin, its height and a 15 gap.
		clockView = new ClockWidget(getContext());
		clockParams = new FrameLayout.LayoutParams(LockScreenSettings.scaleToDesign(354), LockScreenSettings.scaleToDesign(340), Gravity.TOP | Gravity.LEFT);
		clockParams.topMargin = timeMode;
		clockView.setLayoutParams(clockParams);
		dateView = new PageSwitcher(getContext());
		dateParams = new FrameLayout.LayoutParams(LockScreenSettings.scaleToDesign(326), LockScreenSettings.scaleToDesign(340), Gravity.TOP | Gravity.RIGHT);
		dateParams.topMargin = timeMode;
		dateView.setLayoutParams(dateParams);
		musicPanel = new MusicPanel(getContext());
		musicParams = new FrameLayout.LayoutParams(LockScreenSettings.scaleToDesign(692), LockScreenSettings.scaleToDesign(127), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		musicParams.topMargin = dateParams.topMargin + dateParams.height + LockScreenSettings.scaleToDesign(15);
		musicPanel.setLayoutParams(musicParams);
		unlockPanel = new UnlockPanel(getContext());
		unlockParams = new FrameLayout.LayoutParams(LockScreenSettings.scaleToDesign(692), LockScreenSettings.scaleToDesign(169), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		unlockPanel.setLayoutParams(unlockParams);
		weatherWidget = new WeatherWidget(getContext());
		// 711 design units is the sum 340 + 15 + 127 + 15 + 15 + 169 + 2 × 15 of the rows, gaps
		// and padding around this row, so with timeMode at zero the weather and power row fills
		// the rest of the screen height.
		weatherParams = new FrameLayout.LayoutParams(LockScreenSettings.scaleToDesign(473), LockScreenSettings.screenHeight - LockScreenSettings.scaleToDesign(711), Gravity.TOP | Gravity.LEFT);
		weatherParams.topMargin = musicParams.topMargin + musicParams.height + LockScreenSettings.scaleToDesign(15);
		weatherWidget.setLayoutParams(weatherParams);
		powerView = new PowerView(getContext());
		powerParams = new FrameLayout.LayoutParams(LockScreenSettings.scaleToDesign(208), weatherParams.height, Gravity.TOP | Gravity.RIGHT);
		powerParams.topMargin = weatherParams.topMargin;
		powerView.setLayoutParams(powerParams);
		slideMenu = new SwitcherView(getContext());
		menuParams = new FrameLayout.LayoutParams(LockScreenSettings.scaleToDesign(112), LockScreenSettings.screenHeight, Gravity.TOP | Gravity.LEFT);
		// A negative margin equal to the menu's own width hides it just past the left edge.
		menuParams.leftMargin = -menuParams.width;
		slideMenu.setLayoutParams(menuParams);
		contentParams = new FrameLayout.LayoutParams(LockScreenSettings.designWidth, LockScreenSettings.screenHeight, Gravity.TOP | Gravity.LEFT);
		// onSwipe moves the margins before starting this animation. Starting one menu width to the
		// left draws both views at their old spot and slides them right into place, and fill-after
		// keeps the end state.
		openAnimation = new TranslateAnimation(-menuParams.width, 0F, 0.0F, 0.0F);
		openAnimation.setDuration(600L);
		openAnimation.setFillEnabled(true);
		openAnimation.setFillAfter(true);
		openAnimation.setAnimationListener(new OpenSwipeListener(this));
		// The reverse case: after the margins are reset, starting one menu width to the right
		// slides both views back to the left.
		closeAnimation = new TranslateAnimation(menuParams.width, 0F, 0.0F, 0.0F);
		closeAnimation.setDuration(600L);
		closeAnimation.setFillEnabled(true);
		closeAnimation.setFillAfter(true);
		closeAnimation.setAnimationListener(new CloseSwipeListener(this));
		contentLayout = new ContentLayout(this, getContext());
		addView(contentLayout, contentParams);
		// Added after the content, so the FrameLayout draws the menu on top of it.
		addView(slideMenu);
		gestureDetector = new GestureDetector(getContext(), new SwipeGestureListener(this));
		setFocusable(true);
		setClickable(true);
		setLongClickable(false);
		// With long press off, a press held still before dragging still goes on to deliver scroll
		// events.
		gestureDetector.setIsLongpressEnabled(false);
		setOnTouchListener(this);

	}

	@Override
	protected final void applyDefaultBackground() {

		setBackgroundResource(R.drawable.glass_bg_0);

	}

	public final void onSwipe(MotionEvent start, MotionEvent end) {

		float deltaX = end.getX() - start.getX();
		float deltaY = end.getY() - start.getY();
		// Opens only on a drag of more than 50 design px to the right with under 20 px of vertical
		// drift, while no slide is running and the menu is closed; a drag of 80 right and 5 down
		// opens it.
		if(deltaX > (float)LockScreenSettings.scaleToDesign(50) && Math.abs(deltaY) < (float)LockScreenSettings.scaleToDesign(20) && !isSwiping && isMenuClosed)
		{
			slideMenu.clearAnimation();
			contentLayout.clearAnimation();
			// The menu moves to x = 0 and the content shifts right by the menu width.
			menuParams.leftMargin = 0;
			slideMenu.setLayoutParams(menuParams);
			contentParams.leftMargin = menuParams.width;
			contentLayout.setLayoutParams(contentParams);
			contentLayout.startAnimation(openAnimation);
			slideMenu.startAnimation(openAnimation);
		}
		// Mirror test for a leftward drag of more than 50 design px while the menu is open.
		if(deltaX < (float)(-LockScreenSettings.scaleToDesign(50)) && Math.abs(deltaY) < (float)LockScreenSettings.scaleToDesign(20) && !isSwiping && !isMenuClosed)
		{
			slideMenu.clearAnimation();
			contentLayout.clearAnimation();
			menuParams.leftMargin = -menuParams.width;
			slideMenu.setLayoutParams(menuParams);
			contentParams.leftMargin = 0;
			contentLayout.setLayoutParams(contentParams);
			contentLayout.startAnimation(closeAnimation);
			slideMenu.startAnimation(closeAnimation);
		}

	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {

		// release() nulls the detector, so it is rebuilt on the next touch.
		if(gestureDetector == null)
			gestureDetector = new GestureDetector(getContext(), new SwipeGestureListener(this));
		// The listener's onDown returns true, so the down is reported as handled and the rest of
		// the gesture keeps arriving here.
		return gestureDetector.onTouchEvent(event);

	}

	@Override
	public final void onTimeTick() {

		// Each call creates and adds a new 33 × 33 PlayButton to the content at x = 321 − 30 and y
		// = timeMode + 307 − 30 design px.
		PlayButton playButton = new PlayButton(getContext());
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LockScreenSettings.scaleToDesign(33), LockScreenSettings.scaleToDesign(33), Gravity.TOP | Gravity.LEFT);
		params.leftMargin = LockScreenSettings.scaleToDesign(321) - LockScreenSettings.scaleToDesign(30);
		params.topMargin = timeMode + LockScreenSettings.scaleToDesign(307) - LockScreenSettings.scaleToDesign(30);
		contentLayout.addView(playButton, params);

	}

	@Override
	public final void release() {

		super.release();
		// Drops references to the views, params, animations and detector; of these, onTouch
		// rebuilds only the detector.
		clockView = null;
		dateView = null;
		musicPanel = null;
		unlockPanel = null;
		weatherWidget = null;
		powerView = null;
		slideMenu = null;
		clockParams = null;
		dateParams = null;
		musicParams = null;
		unlockParams = null;
		weatherParams = null;
		powerParams = null;
		menuParams = null;
		contentParams = null;
		openAnimation = null;
		closeAnimation = null;
		contentLayout = null;
		gestureDetector = null;

	}

	@Override
	public final void applyThemeBackground(Bundle bundle) {

		super.applyThemeBackground(bundle);
		// With a null bundle, this method sets no background of its own.
		if(bundle != null)
		{
			int resId;
			// Types 3, 4 and 6 share one image; any unlisted type, 0 and 1 included, falls back to
			// glass_bg_0, the same image as the default background.
			switch(bundle.getInt("type"))
			{
			default:
				resId = R.drawable.glass_bg_0;
				break;

			case 2:
				resId = R.drawable.glass_bg_4;
				break;

			case 5:
				resId = R.drawable.glass_bg_3;
				break;

			case 7:
				resId = R.drawable.glass_bg_5;
				break;

			case 8:
				resId = R.drawable.glass_bg_2;
				break;

			case 3:
			case 4:
			case 6:
				resId = R.drawable.glass_bg_6;
				break;
			}
			setBackgroundResource(resId);
		}

	}

}
