/*
 * Caches a list row's title and more-icon views in the row's tag, so SearchResultAdapter skips
 * repeated findViewById calls.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.util;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

final class ItemHolder
{
	final Activity				activity;
	TextView					title;
	ImageView					moreIcon;

	ItemHolder(final Activity activity)
	{
		this.activity = activity;
	}
}
