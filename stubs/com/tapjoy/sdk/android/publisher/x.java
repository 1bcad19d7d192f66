/*
 * Forwards straight to android.util.Log.
 */
package com.tapjoy.sdk.android.publisher;

import android.util.Log;

/**
 * Stand-in for the offer-wall SDK's logger (outside SDK, not to be had): a(tag, msg) logs info,
 * b(tag, msg) logs an error.
 */
public class x {
	public static void a(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void b(String tag, String msg) {
		Log.e(tag, msg);
	}
}
