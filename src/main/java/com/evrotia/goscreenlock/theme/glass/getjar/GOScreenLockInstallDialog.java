/*
 * The launcher activity. onCreate schedules the first reminder alarm through ThemeInstallChecker
 * and shows the install_dialog layout. Both buttons share onClick: OK opens the host app's store
 * page, and either button closes the dialog. show opens it from any other activity.
 */
package com.evrotia.goscreenlock.theme.glass.getjar;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

/**
 * The launcher entry: offers to install the host app from the store.
 */
public class GOScreenLockInstallDialog extends Activity implements View.OnClickListener {

	public static void show(Activity activity) {
		activity.startActivity(new Intent(activity, GOScreenLockInstallDialog.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// nothing else starts the reminder: the first one comes a day after the entry is opened
		ThemeInstallChecker.scheduleRepeat(this, AlarmManager.INTERVAL_DAY, ".action.launcher_ad_first");
		setContentView(R.layout.install_dialog);
		findViewById(R.id.install_ok).setOnClickListener(this);
		findViewById(R.id.install_cancel).setOnClickListener(this);
	}

	public void onClick(View v) {
		if (v.getId() == R.id.install_ok) {
			try {
				// Tries the market: scheme first. When no app handles it,
				// ActivityNotFoundException falls back to the web page for the same package.
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + ThemeInstallChecker.HOST_PACKAGE)));
			} catch (ActivityNotFoundException e) {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=" + ThemeInstallChecker.HOST_PACKAGE)));
			}
		}
		// Runs for both buttons; after OK, the store is already being launched.
		finish();
	}
}
