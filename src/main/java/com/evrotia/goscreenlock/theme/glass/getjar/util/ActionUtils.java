/*
 * Static helpers. sendAction broadcasts an unlock request to the host app. onTargetReached
 * vibrates when LockScreenSettings.isQuake is set. The rest are small lookups: drawable ids by
 * name, file deletion, installed packages, and whether the locale or network is Chinese.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import com.evrotia.goscreenlock.theme.glass.getjar.view.LockScreenSettings;

import java.io.File;
import java.util.Locale;

/**
 * Actions sent to the lock-screen host, and small checks on files, packages and locale.
 */
public final class ActionUtils {

	/**
	 * Asks the host to unlock: the broadcast "com.evrotia.goscreenlock.unlock" names the action
	 * ("home", "phone", "sms", "camera", "themepreview"), or carries an intent to start as type 3.
	 */
	public static void sendAction(Context context, String action, Intent intent) {
		Intent unlockIntent = new Intent("com.evrotia.goscreenlock.unlock");
		unlockIntent.putExtra("theme", context.getPackageName());
		if (intent != null) {
			// With an intent, type 3 nests it in a Bundle under "shareIntent"; without one, type 0
			// and only the action name count.
			unlockIntent.putExtra("type", 3);
			Bundle bundle = new Bundle();
			bundle.putParcelable("shareIntent", intent);
			unlockIntent.putExtra("shareIntent", bundle);
		} else {
			unlockIntent.putExtra("type", 0);
		}
		unlockIntent.putExtra("action", action);
		// pkgname and classname are always sent, as null.
		unlockIntent.putExtra("pkgname", (String) null);
		unlockIntent.putExtra("classname", (String) null);
		// The broadcast names no package or permission, so any receiver registered for this action
		// gets it.
		context.sendBroadcast(unlockIntent);
	}

	/** A dragged unlock icon reached its target: a short vibration when "isquake" is set. */
	public static void onTargetReached(Context context) {
		// Reads the static flag, so it reflects whatever the settings last set.
		if (LockScreenSettings.isQuake) {
			Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			if (vibrator != null)
				vibrator.vibrate(50L);
		}
	}

	public static int getDrawableId(Context context, String name) {
		// 0 when no drawable has that name.
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	public static boolean deleteFile(String path) {
		// false when nothing was deleted, e.g. the file is missing or is a non-empty directory.
		return new File(path).delete();
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			// NameNotFoundException is the only sign of a missing package; any other result means
			// installed.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isChineseLocale(Context context) {
		// Matches every Chinese variant, since only the language code "zh" is compared.
		return context.getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase("zh");
	}

	/** True when the phone network (or, without one, the locale) is in China. */
	public static boolean isChinaLocation(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// The network country is empty with no network, e.g. in airplane mode; then the default
		// locale's country, such as "CN", decides.
		String country = tm != null ? tm.getNetworkCountryIso() : null;
		if (country == null || country.length() == 0)
			country = Locale.getDefault().getCountry();
		return country.equalsIgnoreCase("cn");
	}
}
