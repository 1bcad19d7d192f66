package com.evrotia.goscreenlock.theme.glass.getjar.switcher;

import android.os.Build;

/**
 * switch settings.
 */
public final class SwitchConfig {

	/** Since Android 4.2 only the system may change airplane mode, so the switch opens its settings screen. */
	public static boolean hideEnabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
}
