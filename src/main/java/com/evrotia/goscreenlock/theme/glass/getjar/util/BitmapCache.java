/*
 * One process-wide cache of decoded bitmaps, keyed by resource id or by file path. Methods are
 * synchronized on the single instance. A bitmap found recycled is decoded again. clear drops every
 * entry.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;

/**
 * One shared cache of decoded bitmaps, by resource id or file path; clear() drops them all.
 */
public final class BitmapCache {
	private static BitmapCache instance;
	private HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

	public static synchronized BitmapCache getInstance() {
		if (instance == null)
			instance = new BitmapCache();
		return instance;
	}

	public synchronized Bitmap getBitmap(Resources res, int id) {
		// Resource keys get the "res:" prefix so they never collide with file paths.
		Bitmap bitmap = bitmaps.get("res:" + id);
		if (bitmap == null || bitmap.isRecycled()) {
			// A null decode result is stored too; since null counts as missing, the next call
			// decodes again.
			bitmap = BitmapFactory.decodeResource(res, id);
			bitmaps.put("res:" + id, bitmap);
		}
		return bitmap;
	}

	/** Decodes the file at path, or returns null when there is none. */
	public synchronized Bitmap loadBitmap(String path) {
		Bitmap bitmap = bitmaps.get(path);
		if (bitmap == null || bitmap.isRecycled()) {
			bitmap = BitmapFactory.decodeFile(path);
			// Failed decodes are not cached, so a file that appears later is picked up.
			if (bitmap != null)
				bitmaps.put(path, bitmap);
		}
		return bitmap;
	}

	public synchronized void clear() {
		// Only the references are dropped; bitmaps still shown by views stay usable.
		bitmaps.clear();
	}
}
