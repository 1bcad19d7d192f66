/*
 * Shows the theme full screen outside the host. onCreate builds a RootView with an empty map and
 * passes it a settings Bundle. Each later lifecycle callback is forwarded to the view, so RootView
 * sees the same onStart, onResume, onPause, onStop and onDestroy sequence the host would give it.
 */
package com.evrotia.goscreenlock.theme.glass.getjar;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Window;
import android.view.WindowManager;

import com.evrotia.goscreenlock.theme.glass.getjar.view.RootView;

import java.util.HashMap;

/**
 * Shows the theme: the lock screen RootView created and driven as the host app does.
 */
public class PreviewTheme extends Activity {

	private RootView rootView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView below; Android throws if content is
		// already set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		rootView = new RootView(this, new HashMap<String, Object>());
		Bundle settings = new Bundle();
		settings.putBoolean("isdisplaydate", true);
		settings.putString("dateformat", "default");
		settings.putBoolean("isunlocksound", true);
		settings.putBoolean("isquake", true);
		// istime24 is sent as an int (1 or 0) taken from the system's 24-hour setting, not as a
		// boolean.
		settings.putInt("istime24", DateFormat.is24HourFormat(this) ? 1 : 0);
		settings.putBoolean("isfullscreen", true);
		settings.putInt("batterylevel", 50);
		// The settings are handed over before the view becomes the content, matching the host's
		// order of creating the view, then starting it.
		rootView.onStart(settings);
		setContentView(rootView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		rootView.onResume();
	}

	@Override
	protected void onPause() {
		// The view is paused before the activity's own pause, the reverse of onResume, where super
		// runs first.
		rootView.onPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		rootView.onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		rootView.onDestroy();
		super.onDestroy();
	}
}
