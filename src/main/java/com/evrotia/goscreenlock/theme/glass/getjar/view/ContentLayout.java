/*
 * Container for MainView's six widgets, which MainView must create before constructing it because
 * setup() adds them from the owner.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.view;

import android.content.Context;

final class ContentLayout extends BaseFrameView {//目前有6个模块

	final MainView owner;

	ContentLayout(MainView mainView, Context context) {

		// the base constructor calls setup(), which needs owner
		owner = mainView;
		super(context);

	}

	@Override
	protected final void setup() {

		// 15 design px of padding on every side insets each widget's gravity and margins.
		int padding = LockScreenSettings.scaleToDesign(15);
		setPadding(padding, padding, padding, padding);
		addView(owner.clockView);
		addView(owner.dateView);
		addView(owner.musicPanel);
		addView(owner.unlockPanel);
		addView(owner.weatherWidget);
		addView(owner.powerView);

	}
}
