/*
 * Process-wide state that loadSettings overwrites from the host's bundle and the screen metrics.
 * Views read the static fields directly and scale sizes with scaleToDesign, so the fields hold the
 * defaults for as long as loadSettings has not run.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;

import com.evrotia.goscreenlock.theme.glass.getjar.util.ScreenMetrics;

/**
 * Global settings and fonts. The defaults hold until loadSettings runs.
 */
public final class LockScreenSettings {
	/**
	 * offsetX, scaleX and scaleY are not set by loadSettings and keep these values unless other
	 * code changes them.
	 */
	public static int offsetX = 0;
	/**
	 * Holds ScreenMetrics.screenWidth after loadSettings; the fixed design base is the 720 in
	 * scaleToDesign.
	 */
	public static int designWidth = 720;
	public static int screenHeight = 1280;
	public static float scaleX = 1F;
	public static float scaleY = 1F;
	public static boolean isDisplayDate = true;
	public static String dateFormat = "dd.MMM.yyyy";
	public static boolean isLockSound = false;
	public static boolean isUnlockSound = true;
	public static boolean isQuake = true;
	public static int is24Hour = 1;
	public static int callState = 0;
	public static int smsState = 0;
	public static boolean isFullScreen = false;
	public static int batteryState = 0;
	public static int batteryLevel = 50;
	public static String extraText = null;
	public static Typeface fontBold;
	public static Typeface fontRegular;

	public LockScreenSettings() {

		super();

	}

	/**
	 * Scales by screen width against a 720 design width, with truncating integer division. At
	 * 1080, 15 gives 22. Before loadSettings it returns value unchanged.
	 */
	public static int scaleToDesign(int value) {

		// Division truncates toward zero, so a negative value scales the same way: -15 at 1080
		// gives -22.
		return (value * designWidth) / 720;

	}

	public static void loadSettings(Context context, Bundle bundle) {

		fontBold = Typeface.createFromAsset(context.getResources().getAssets(), "font/a.ttf");
		fontRegular = Typeface.createFromAsset(context.getResources().getAssets(), "font/b.ttf");
		// Bundle getters return false or 0 for absent keys, so a missing key replaces a default
		// such as isUnlockSound true or batteryLevel 50.
		isDisplayDate = bundle.getBoolean("isdisplaydate");
		// "default" selects the built-in pattern. Any other value is used as is, including null
		// when the key is absent.
		dateFormat = "default".equals(bundle.getString("dateformat")) ? "dd.MMM.yyyy" : bundle.getString("dateformat");
		isLockSound = bundle.getBoolean("islocksound");
		isUnlockSound = bundle.getBoolean("isunlocksound");
		isQuake = bundle.getBoolean("isquake");
		is24Hour = bundle.getInt("istime24");
		callState = bundle.getInt("call");
		smsState = bundle.getInt("sms");
		isFullScreen = bundle.getBoolean("isfullscreen");
		batteryState = bundle.getInt("batterystate");
		batteryLevel = bundle.getInt("batterylevel");
		// Layout scales by width only. screenHeight leaves out the status bar unless the view is
		// full screen.
		designWidth = ScreenMetrics.screenWidth;
		// Example: a 1280 screen with a 50 status bar gives 1230 when not full screen.
		if(isFullScreen)
			screenHeight = ScreenMetrics.screenHeight;
		else
			screenHeight = ScreenMetrics.screenHeight - ScreenMetrics.statusBarHeight;

	}
}
