/*
 * Holds screen metrics as shared static state; density starts at 1.0, so dp and px are equal until
 * density is assigned.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.switcher;

import java.lang.reflect.Method;

public final class DensityUtil {
	
	public static float screenWidth = -1.0f;
	public static float screenHeight = -1.0f;
	public static float density = 1.0f;
	public static int defaultTextSize = 15;
	private static Method cachedFloatMethod = null;
	private static Method cachedTwoFloatMethod = null;
	private static Class cachedClass = null;

	public static int dpToPx(float dp) {
		// Rounds to the nearest pixel: 10 dp at density 1.5 gives (int)(15.0 + 0.5) = 15.
		return (int) (dp * density + 0.5f);
	}
}
