/*
 * Records, in the private preferences file "purchase", that the theme was bought. The public
 * constants let readers open the same file and key.
 */
package com.evrotia.goscreenlock.theme.glass.getjar;

import android.app.Activity;
import android.content.Context;

/**
 * Remembers that the theme was bought with offer-wall points.
 */
public class PurchaseHelper {
	public static final String PREFS_NAME = "purchase";
	public static final String KEY_PURCHASED = "purchased";

	private Activity activity;

	public PurchaseHelper(Activity activity) {
		this.activity = activity;
	}

	public void savePurchased() {
		// commit writes to disk before returning; its success flag is not looked at.
		activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putBoolean(KEY_PURCHASED, true).commit();
	}
}
