/*
 * Mirrors the close listener for the opening slide: isSwiping stays true while the animation runs.
 * When it ends, MainView redraws and records the menu as open, which enables the closing swipe.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.view;

import android.view.animation.Animation;

final class OpenSwipeListener implements Animation.AnimationListener {
	final MainView owner;

	OpenSwipeListener(MainView mainView) {

		super();
		owner = mainView;

	}

	@Override
	public final void onAnimationStart(Animation animation) {

		owner.isSwiping = true;

	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationEnd(Animation animation) {

		owner.invalidate();
		owner.isSwiping = false;
		owner.isMenuClosed = false;

	}
}
