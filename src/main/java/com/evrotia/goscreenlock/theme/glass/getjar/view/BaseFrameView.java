/*
 * Gives every panel one lifecycle: a host call reaching a panel runs that panel's own hooks first
 * and then hands the call to its direct children, so a parent's state is in place before its
 * children react. Only on destroy do the children go first, ahead of the parent's own teardown.
 * Both base classes share handOn and refreshChildren, so a tree may mix frame and linear panels.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Base of the lock-screen panels. The constructor runs the building hook (setup, initViews or
 * init: one hook under three names) before the subclass constructor's body. Each host call is
 * handed on to the child views, and reaches the subclass hooks: onCreate (monitor event) gives
 * applyBundle and onBatteryEvent; onSaveState (start settings) gives applyDefaultBackground and
 * startLoad; onStart gives reset; onRestoreState (weather) gives updateWeather and
 * applyThemeBackground; onDestroy gives onDetach and release. refreshText runs down the tree.
 */
public abstract class BaseFrameView extends FrameLayout implements ThemeLifecycle {

	/**
	 * Call codes for handOn; the numbers only select a switch branch and mean nothing to the host.
	 */
	static final int CREATE = 0, SAVE_STATE = 1, START = 2, RESUME = 3, PAUSE = 4, STOP = 5,
			RESTORE_STATE = 6, DESTROY = 7;

	/** Hands one host call on to the ThemeLifecycle children of group. */
	static void handOn(ViewGroup group, int call, Bundle bundle) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View v = group.getChildAt(i);
			// Only direct children are visited; a panel nested inside a plain ViewGroup never
			// receives the call.
			if (!(v instanceof ThemeLifecycle))
				continue;
			ThemeLifecycle child = (ThemeLifecycle) v;
			// The default branch covers DESTROY and any code outside 0 to 6, so an unknown code
			// destroys the child.
			switch (call) {
			case CREATE: child.onCreate(bundle); break;
			case SAVE_STATE: child.onSaveState(bundle); break;
			case START: child.onStart(); break;
			case RESUME: child.onResume(); break;
			case PAUSE: child.onPause(); break;
			case STOP: child.onStop(); break;
			case RESTORE_STATE: child.onRestoreState(bundle); break;
			default: child.onDestroy(); break;
			}
		}
	}

	public BaseFrameView(Context context) {
		super(context);
		// Runs inside the super constructor chain before subclass field initializers, so a
		// subclass field with an initializer is overwritten after init returns.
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
		handOn(this, CREATE, bundle);
	}

	@Override
	public void onSaveState(Bundle bundle) {
		applyDefaultBackground();
		startLoad();
		handOn(this, SAVE_STATE, bundle);
	}

	@Override
	public void onStart() {
		reset();
		handOn(this, START, null);
	}

	@Override
	public void onResume() {
		handOn(this, RESUME, null);
	}

	@Override
	public void onPause() {
		handOn(this, PAUSE, null);
	}

	@Override
	public void onStop() {
		handOn(this, STOP, null);
	}

	@Override
	public void onRestoreState(Bundle bundle) {
		updateWeather(bundle);
		applyThemeBackground(bundle);
		handOn(this, RESTORE_STATE, bundle);
	}

	@Override
	public void onDestroy() {
		// Children are torn down before this panel's onDetach and release, so they are finished
		// before the parent lets go of what it holds.
		handOn(this, DESTROY, null);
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
		refreshChildren(this);
	}

	/** Runs refreshText on the panels among the children of group. */
	static void refreshChildren(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View v = group.getChildAt(i);
			// Other children, including plain ViewGroups, are not descended into.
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
