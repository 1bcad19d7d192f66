/*
 * A Scroller that ignores any requested duration, so both startScroll overloads run every scroll
 * for the fixed mDuration in milliseconds.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.guide;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

final public class FixedDurationScroller extends Scroller {

	/**
	 * Fixed at 200 ms. A swipe that asks for 600 ms still finishes in 200 ms.
	 */
	private int mDuration = 200;

	public FixedDurationScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	@Override
	public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, mDuration);
	}

	@Override
	public final void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, mDuration);
	}

}
