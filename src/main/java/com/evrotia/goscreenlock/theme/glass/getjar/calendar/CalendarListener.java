/*
 * Callback that CalendarLoader.load calls once with the current month's distinct event days,
 * possibly an empty list.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.calendar;

import java.util.ArrayList;

public interface CalendarListener {

	/** days: the Integer day-of-month numbers of this month that have events. */
	public abstract void onEventsLoaded(ArrayList<Integer> days);
}
