/*
 * Feeds MainView's drag handling from a GestureDetector. onDown returns true so the detector keeps
 * tracking after a touch-down, and each scroll is forwarded to onSwipe. All other callbacks
 * decline or do nothing.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

	final MainView owner;

	public SwipeGestureListener(MainView mainView) {
	
		super();
		owner = mainView;
	
	}

	@Override
	public final boolean onDoubleTap(MotionEvent event) {
	
		return false;
	
	}

	@Override
	public final boolean onDoubleTapEvent(MotionEvent event) {
	
		return false;
	
	}

	@Override
	public final boolean onDown(MotionEvent event) {
	
		return true;
	
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
	
		return false;
	
	}

	@Override
	public final void onLongPress(MotionEvent event) {
	
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
	
		// e1 is the touch-down event and e2 the current move, so onSwipe measures the total drag,
		// not the step in distanceX and distanceY.
		owner.onSwipe(e1, e2);
		return true;
	
	}

	@Override
	public final void onShowPress(MotionEvent event) {
	
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent event) {
	
		return false;
	
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent event) {
	
		return false;
	
	}
}
