/*
 * Holds the calendar state that CalendarGrid draws from: the shown month, today, name arrays from
 * resources, scaled background bitmaps, a shared Paint and the days to mark. setup() builds these,
 * adds a grid filling the view and creates a CalendarLoader. startLoad() runs that loader once,
 * and onEventsLoaded() swaps in the returned day numbers and redraws. previousMonth and nextMonth
 * shift displayedMonth and redraw the grid.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrotia.goscreenlock.theme.glass.getjar.R;
import com.evrotia.goscreenlock.theme.glass.getjar.calendar.CalendarListener;
import com.evrotia.goscreenlock.theme.glass.getjar.calendar.CalendarLoader;
import com.evrotia.goscreenlock.theme.glass.getjar.util.BitmapCache;
import com.evrotia.goscreenlock.theme.glass.getjar.util.BitmapProcessor;

import java.util.ArrayList;
import java.util.Calendar;

public final class CalendarView extends BaseLinearView implements CalendarListener {
	 /**
	  * These package-private fields are read and written directly by CalendarGrid while it draws.
	  */
	 Calendar displayedMonth;
	 private boolean loadStarted = false;
	 Calendar today;
	 String[] weekNames;
	 String[] monthNames;
	 private CalendarLoader eventLoader;
	 /**
	  * Day-of-month numbers to underline; onEventsLoaded replaces the whole list.
	  */
	 ArrayList markedDays;
	 private ImageView gridView;
	 Paint paint;
	 Bitmap todayBackground;
	 Bitmap weekBackground;
	 Rect textBounds;
	 int textHeight;

	public CalendarView(Context context) {

		super(context);
		weekNames = getResources().getStringArray(R.array.abbweek);
		monthNames = getResources().getStringArray(R.array.month);
		markedDays = new ArrayList();

	}

	@Override
	protected final void setup() {

		todayBackground = BitmapCache.getInstance().getBitmap(getContext().getResources(), R.drawable.glass_today_bg);
		// Both bitmaps are rescaled to design sizes: a 33-px square behind today's number and a
		// 326 × 46 strip behind the weekday row.
		todayBackground = BitmapProcessor.scaleBitmap(todayBackground, LockScreenSettings.scaleToDesign(33), LockScreenSettings.scaleToDesign(33));
		weekBackground = BitmapCache.getInstance().getBitmap(getContext().getResources(), R.drawable.glass_week_bg);
		weekBackground = BitmapProcessor.scaleBitmap(weekBackground, LockScreenSettings.scaleToDesign(326), LockScreenSettings.scaleToDesign(46));
		if(paint == null)
		paint = new Paint();
		paint.setTextSize(LockScreenSettings.scaleToDesign(20));
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTypeface(LockScreenSettings.fontRegular);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		textBounds = new Rect();
		// Initial digit height; CalendarGrid re-measures it on each draw.
		paint.getTextBounds("0", 0, 1, textBounds);
		textHeight = textBounds.height();
		// today must exist before the grid is built, because the grid's constructor clones it into
		// displayedMonth.
		today = Calendar.getInstance();
		gridView = new CalendarGrid(this, getContext());
		addView(gridView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		eventLoader = new CalendarLoader(getContext().getContentResolver(), this);

	}

	@Override
	public final void startLoad() {

		try {
			if(!loadStarted && eventLoader != null)
			{
				// The flag is set before load() is called, so the load runs at most once even if
				// load() throws; the exception is only printed.
				loadStarted = true;
				eventLoader.load();
			}

		} catch(Exception ex) {

			ex.printStackTrace();
		}

	}

	@Override
	public final void release() {

		gridView = null;

	}

	@Override
	public final void onEventsLoaded(ArrayList<Integer> days) {

		// Stores the given list itself; the grid reads it on its next draw.
		markedDays = days;
		if(gridView != null)
			gridView.invalidate();

	}

	public final void previousMonth() {

		// Calendar.add clamps the day where needed, so 31 March minus one month gives 28 or 29
		// February; after any draw the day is already the 1st.
		displayedMonth.add(Calendar.MONTH, -1);
		gridView.invalidate();

	}

	public final void nextMonth() {

		displayedMonth.add(Calendar.MONTH, 1);
		gridView.invalidate();

	}

}
