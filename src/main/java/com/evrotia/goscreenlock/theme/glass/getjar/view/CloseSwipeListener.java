/*
 * Tracks the menu-closing slide on MainView: while the animation runs, isSwiping blocks further
 * swipes. When it ends, the view is redrawn and marked closed, so a right swipe can open it again.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.view;

import android.view.animation.Animation;

final class CloseSwipeListener implements Animation.AnimationListener {
	final MainView owner;

	CloseSwipeListener(MainView mainView) {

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
		owner.isMenuClosed = true;

	}
}
