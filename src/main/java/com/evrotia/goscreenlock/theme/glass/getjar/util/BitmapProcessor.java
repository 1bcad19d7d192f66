/*
 * Scales a bitmap to an exact size with filtering, not keeping its aspect ratio: 100x50 to 200x200
 * doubles the width and quadruples the height.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.util;

import android.graphics.Bitmap;

public final class BitmapProcessor {

	/** Returns the bitmap stretched to width x height. */
	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
