/*
 * Lets linear panels join the same tree walk as frame panels: every host call and text refresh
 * goes through BaseFrameView's static helpers. The order of own hooks, children and teardown is
 * therefore the same in both bases, and the two kinds can nest within each other.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

/**
 * BaseFrameView's twin for the LinearLayout panels: the same building hook, the same hand-on of
 * the host calls to the child views and the subclass hooks.
 */
public abstract class BaseLinearView extends LinearLayout implements ThemeLifecycle {

	public BaseLinearView(Context context) {
		super(context);
		// panels stack vertically unless they set HORIZONTAL themselves
		setOrientation(VERTICAL);
		// The orientation is set before the building hook, so a subclass that calls setOrientation
		// in init overrides it.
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
		// Own hooks run first, then the direct ThemeLifecycle children receive the same bundle.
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
		// Children finish destroying before this panel's onDetach and release run.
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
		// Reaches only direct children that are frame or linear panels.
		BaseFrameView.refreshChildren(this);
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
