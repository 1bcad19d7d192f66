/*
 * Queries the calendar provider on the calling thread for events starting in the current local
 * month. It gathers their distinct day-of-month numbers and always ends by handing them to the
 * listener.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.calendar;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.CalendarContract;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Reads this month's events from the calendar provider and hands their days to the listener.
 */
public final class CalendarLoader {
	private ContentResolver resolver;
	private CalendarListener listener;

	public CalendarLoader(ContentResolver resolver, CalendarListener listener) {
		this.resolver = resolver;
		this.listener = listener;
	}

	public void load() {
		Calendar month = Calendar.getInstance();
		// First day of this month at 00:00:00 local time. Milliseconds are cleared next, because
		// this set leaves them untouched.
		month.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1, 0, 0, 0);
		month.set(Calendar.MILLISECOND, 0);
		long start = month.getTimeInMillis();
		// add rolls the year as needed: a December start gives January 1 of the next year as the
		// end.
		month.add(Calendar.MONTH, 1);
		long end = month.getTimeInMillis();
		ArrayList<Integer> days = new ArrayList<Integer>();
		// The range is half-open, start <= DTSTART < end. Events that began in an earlier month
		// are not counted even if they run into this one.
		Cursor cursor = resolver.query(CalendarContract.Events.CONTENT_URI,
				new String[] { CalendarContract.Events.DTSTART },
				CalendarContract.Events.DTSTART + " >= ? AND " + CalendarContract.Events.DTSTART + " < ?",
				new String[] { String.valueOf(start), String.valueOf(end) }, null);
		// With no cursor the listener still gets called, with an empty list.
		if (cursor != null) {
			Calendar day = Calendar.getInstance();
			while (cursor.moveToNext()) {
				day.setTimeInMillis(cursor.getLong(0));
				Integer d = Integer.valueOf(day.get(Calendar.DAY_OF_MONTH));
				// Duplicate days are dropped and days keep the order they were first seen; at most
				// 31 entries, so the linear contains is cheap.
				if (!days.contains(d))
					days.add(d);
			}
			cursor.close();
		}
		listener.onEventsLoaded(days);
	}
}
