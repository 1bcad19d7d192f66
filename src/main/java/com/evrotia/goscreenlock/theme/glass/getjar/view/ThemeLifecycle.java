/*
 * Callbacks a theme view receives from its host: lifecycle stages, Bundle state save and restore,
 * release, startLoad and applyThemeBackground. The interface itself sets no call order.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.view;

import android.os.Bundle;

public interface ThemeLifecycle {

	public abstract void onCreate(Bundle bundle);

	public abstract void release();

	public abstract void onSaveState(Bundle bundle);

	public abstract void startLoad();

	public abstract void applyThemeBackground(Bundle bundle);

	public abstract void onResume();

	public abstract void onPause();

	public abstract void onDestroy();

	public abstract void onStart();

	public abstract void onStop();

	public abstract void onRestoreState(Bundle bundle);
}
