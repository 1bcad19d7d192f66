/*
 * Helpers for the reminder to install the host app. They check whether the host app, or another of
 * its themes, is installed. They write a flag file holding this app's package name into a folder
 * on external storage. They set a one-shot alarm that broadcasts to this app.
 */
package com.evrotia.goscreenlock.theme.glass.getjar;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;

import com.evrotia.goscreenlock.theme.glass.getjar.util.ActionUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Checks for the lock-screen host app and keeps the reminder's flag file and alarm.
 */
public final class ThemeInstallChecker {

	public static final String HOST_PACKAGE = "com.evrotia.goscreenlock";

	/**
	 * The folder on external storage that holds the flag file, ending with "/"; null when no
	 * storage is mounted.
	 */
	public static String getPath() {
		// Callers must handle null before building file paths from the result.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		return Environment.getExternalStorageDirectory().getPath() + "/goscreenlock/";
	}

	/** Whether the host app com.evrotia.goscreenlock is installed. */
	public static boolean isAppInstalled(Context context) {
		return ActionUtils.isAppInstalled(context, HOST_PACKAGE);
	}

	/** Whether another theme of the host app is installed (it reminds in this one's place). */
	public static boolean isThemeInstalled(Context context) {
		// Another theme is any package whose name starts with "com.evrotia.goscreenlock.theme.",
		// except this app itself.
		for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
			if (info.packageName.startsWith(HOST_PACKAGE + ".theme.")
					&& !info.packageName.equals(context.getPackageName())) {
				return true;
			}
		}
		return false;
	}

	/** Writes NotificationInfo.txt (this app's package name) into filePath. */
	public static void writeNotificationFlag(String filePath, Context context) {
		try {
			// filePath must end with "/", since the file name is appended directly. getPath gives
			// ".../goscreenlock/", which yields ".../goscreenlock/NotificationInfo.txt". mkdirs
			// does nothing when the folder exists.
			new File(filePath).mkdirs();
			FileOutputStream out = new FileOutputStream(filePath + "NotificationInfo.txt");
			// Any failure is only printed; the caller is never told whether the file was written.
			out.write(context.getPackageName().getBytes());
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Sends this app the broadcast "<package><actionSuffix>" after delay ms. */
	public static void scheduleRepeat(Context context, long delay, String actionSuffix) {
		// The action is the package name plus the suffix, e.g.
		// "<package>.action.launcher_ad_first". setPackage limits delivery to this app.
		Intent intent = new Intent(context.getPackageName() + actionSuffix);
		intent.setPackage(context.getPackageName());
		// The same intent and request code 0 give the same PendingIntent, so a new call replaces
		// an alarm already set for that action.
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, 0);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// A single alarm on wall-clock time that wakes the device; set does not repeat, so each
		// later reminder needs another call.
		am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, pi);
	}
}
