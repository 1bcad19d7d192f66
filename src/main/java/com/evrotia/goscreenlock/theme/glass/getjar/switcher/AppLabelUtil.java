/*
 * Looks up the display label of one activity through the package manager, given its package and
 * class names. When no such activity is installed, the lookup error is printed and the placeholder
 * "none" is returned instead of throwing.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.switcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

/**
 * utility for getting an activity's label.
 */
public final class AppLabelUtil {

	public static String getAppLabel(Context context, String packageName, String className) {
		String appName = "none";
		try {
			PackageManager packageManager = context.getPackageManager();
			ComponentName component = new ComponentName(packageName, className);
			ActivityInfo activityInfo = packageManager.getActivityInfo(component, 0);
			appName = activityInfo.loadLabel(packageManager).toString();
		} catch (PackageManager.NameNotFoundException nameNotFoundException) {
			nameNotFoundException.printStackTrace();
		}
		return appName;
	}
}
