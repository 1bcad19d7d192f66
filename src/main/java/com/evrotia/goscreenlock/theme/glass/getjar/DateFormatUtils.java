/*
 * Formats a date through android.text.format.DateFormat, so callers pass pattern, date and context
 * in one call.
 */
package com.evrotia.goscreenlock.theme.glass.getjar;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Date;

public final class DateFormatUtils {

	/**
	 * Formats date with an android.text.format.DateFormat pattern ("k" there is the hour of day
	 * 0-23, as the clock expects).
	 */
	public static CharSequence format(String pattern, Date date, Context context) {
		return DateFormat.format(pattern, date);
	}
}
