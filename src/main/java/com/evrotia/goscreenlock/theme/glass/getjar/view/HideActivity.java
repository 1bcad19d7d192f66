/*
 * Opens the system airplane-mode settings in a new task and finishes at once, whether or not the
 * launch succeeded; a start failure is only printed.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

public class HideActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		finish();
	}

	@Override
	public void finish() {
		super.finish();
	}

}
