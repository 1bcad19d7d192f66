package com.evrotia.goscreenlock.theme.glass.getjar.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Base of the lock-screen panels. The constructor runs the building hook (setup, initViews or
 * init: one hook under three names) before the subclass constructor's body. Each host call is
 * handed on to the child views, and reaches the subclass hooks: onCreate (monitor event) gives
 * applyBundle and onBatteryEvent; onSaveState (start settings) gives applyDefaultBackground and
 * startLoad; onStart gives reset; onRestoreState (weather) gives updateWeather and
 * applyThemeBackground; onDestroy gives onDetach and release. refreshText runs down the tree.
 */
public abstract class BaseLinearView extends LinearLayout implements ThemeLifecycle {

	public BaseLinearView(Context context) {
		super(context);
		// panels stack vertically unless they set HORIZONTAL themselves
		setOrientation(VERTICAL);
		setup();
	}

	protected void setup() {
		initViews();
	}

	protected void initViews() {
		init();
	}

	protected void init() {
	}

	@Override
	public void onCreate(Bundle bundle) {
		applyBundle(bundle);
		onBatteryEvent(bundle);
		BaseFrameView.handOn(this, BaseFrameView.CREATE, bundle);
	}

	@Override
	public void onSaveState(Bundle bundle) {
		applyDefaultBackground();
		startLoad();
		BaseFrameView.handOn(this, BaseFrameView.SAVE_STATE, bundle);
	}

	@Override
	public void onStart() {
		reset();
		BaseFrameView.handOn(this, BaseFrameView.START, null);
	}

	@Override
	public void onResume() {
		BaseFrameView.handOn(this, BaseFrameView.RESUME, null);
	}

	@Override
	public void onPause() {
		BaseFrameView.handOn(this, BaseFrameView.PAUSE, null);
	}

	@Override
	public void onStop() {
		BaseFrameView.handOn(this, BaseFrameView.STOP, null);
	}

	@Override
	public void onRestoreState(Bundle bundle) {
		updateWeather(bundle);
		applyThemeBackground(bundle);
		BaseFrameView.handOn(this, BaseFrameView.RESTORE_STATE, bundle);
	}

	@Override
	public void onDestroy() {
		BaseFrameView.handOn(this, BaseFrameView.DESTROY, null);
		onDetach();
		release();
	}

	@Override
	public void release() {
	}

	@Override
	public void startLoad() {
	}

	@Override
	public void applyThemeBackground(Bundle bundle) {
	}

	protected void applyDefaultBackground() {
	}

	public void refreshText() {
		for (int i = 0; i < getChildCount(); i++) {
			View v = getChildAt(i);
			if (v instanceof BaseFrameView)
				((BaseFrameView) v).refreshText();
			else if (v instanceof BaseLinearView)
				((BaseLinearView) v).refreshText();
		}
	}

	public void reset() {
	}

	public void applyBundle(Bundle bundle) {
	}

	public void onBatteryEvent(Bundle bundle) {
	}

	public void updateWeather(Bundle bundle) {
	}

	public void onDetach() {
	}
}
