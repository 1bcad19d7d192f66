package com.evrotia.goscreenlock.theme.glass.getjar.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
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

	public BaseFrameView(Context context) {
		super(context);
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
		for (int i = 0; i < getChildCount(); i++) {
			View v = getChildAt(i);
			if (v instanceof ThemeLifecycle)
				((ThemeLifecycle) v).onCreate(bundle);
		}
	}

	@Override
	public void onSaveState(Bundle bundle) {
		applyDefaultBackground();
		startLoad();
		for (int i = 0; i < getChildCount(); i++) {
			View v = getChildAt(i);
			if (v instanceof ThemeLifecycle)
				((ThemeLifecycle) v).onSaveState(bundle);
		}
	}

	@Override
	public void onStart() {
		reset();
		for (int i = 0; i < getChildCount(); i++) {
			View v = getChildAt(i);
			if (v instanceof ThemeLifecycle)
				((ThemeLifecycle) v).onStart();
		}
	}

	@Override
	public void onResume() {
		for (int i = 0; i < getChildCount(); i++) {
			View v = getChildAt(i);
			if (v instanceof ThemeLifecycle)
				((ThemeLifecycle) v).onResume();
		}
	}

	@Override
	public void onPause() {
		for (int i = 0; i < getChildCount(); i++) {
			View v = getChildAt(i);
			if (v instanceof ThemeLifecycle)
				((ThemeLifecycle) v).onPause();
		}
	}

	@Override
	public void onStop() {
		for (int i = 0; i < getChildCount(); i++) {
			View v = getChildAt(i);
			if (v instanceof ThemeLifecycle)
				((ThemeLifecycle) v).onStop();
		}
	}

	@Override
	public void onRestoreState(Bundle bundle) {
		updateWeather(bundle);
		applyThemeBackground(bundle);
		for (int i = 0; i < getChildCount(); i++) {
			View v = getChildAt(i);
			if (v instanceof ThemeLifecycle)
				((ThemeLifecycle) v).onRestoreState(bundle);
		}
	}

	@Override
	public void onDestroy() {
		for (int i = 0; i < getChildCount(); i++) {
			View v = getChildAt(i);
			if (v instanceof ThemeLifecycle)
				((ThemeLifecycle) v).onDestroy();
		}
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
