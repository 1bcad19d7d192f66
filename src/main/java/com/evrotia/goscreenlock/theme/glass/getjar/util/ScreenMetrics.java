/*
 * Screen measurements kept in static fields, all 0 until init is called. init reads them from the
 * context's resources. applyOverlay composes up to three bitmaps into a new one the size of the
 * middle one.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels, read by init.
 */
public final class ScreenMetrics {
	public static int screenWidth;
	public static int screenHeight;
	public static int statusBarHeight;
	/** The screen density in dpi. */
	public static int densityDpi;
	/** The smallest screen width in dp. */
	public static int smallestScreenWidthDp;

	public static void init(Context context) {
		Resources res = context.getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		// Pixel sizes follow the orientation at the time init runs, so they swap after a rotation
		// unless init is called again.
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		int id = res.getIdentifier("status_bar_height", "dimen", "android");
		// The framework's status_bar_height dimen; 0 when the platform has no such resource.
		statusBarHeight = id > 0 ? res.getDimensionPixelSize(id) : 0;
		densityDpi = dm.densityDpi;
		smallestScreenWidthDp = res.getConfiguration().smallestScreenWidthDp;
	}

	/** Draws image over background, then overlay on top, all at the image's size. */
	public static Bitmap applyOverlay(Bitmap background, Bitmap image, Bitmap overlay) {
		// The result takes the image's size. Background and overlay are stretched into that rect,
		// and the image is drawn unscaled at 0,0. A 360x640 background under a 720x1280 image is
		// drawn at double size.
		Bitmap result = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Rect rect = new Rect(0, 0, image.getWidth(), image.getHeight());
		if (background != null)
			canvas.drawBitmap(background, null, rect, null);
		canvas.drawBitmap(image, 0, 0, null);
		if (overlay != null)
			canvas.drawBitmap(overlay, null, rect, null);
		return result;
	}
}
