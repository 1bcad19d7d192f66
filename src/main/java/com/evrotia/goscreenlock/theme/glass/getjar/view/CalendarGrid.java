/*
 * Paints a month calendar for CalendarView, reading and writing the owner's shared fields:
 * displayedMonth, paint, textHeight, the two background bitmaps, the name arrays and markedDays.
 * Each onDraw walks displayedMonth day by day from the 1st until the month changes, placing each
 * day by weekday column and week row. It then winds displayedMonth back to the 1st, so
 * previousMonth and nextMonth shift from a known day. The paint is shared, so size, color and
 * alpha changes made here stay on it for the owner.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.ImageView;

import java.util.Calendar;

/**
 * Draws the calendar on eight rows: row 0 is "year month", row 1 is weekday names, and day rows
 * start at row 2, up to six Monday-first weeks.
 */
final class CalendarGrid extends ImageView {
	private int cellWidth;
	private int cellHeight;
	final CalendarView owner;
	
	public CalendarGrid(CalendarView calendarView, Context context) {

		super(context);
		owner = calendarView;
		// Starts on the owner's today, so the owner must set today before constructing this grid.
		owner.displayedMonth = (Calendar)owner.today.clone();

	}

	@Override
	protected final void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		// Seven columns share the width less a 40 design-px margin, and each x below adds 20,
		// which centres the grid. If scaleToDesign(40) gives 40 and the width is 320, cellWidth is
		// 40 and column 3 centres at 120 + 20 + 20 = 160.
		cellWidth = (getWidth() - LockScreenSettings.scaleToDesign(40)) / 7;
		cellHeight = getHeight() / 8;
		owner.paint.setColor(Color.WHITE);
		// The walk starts from the 1st, which fixes the first weekday column, and the label below
		// names the month being shown.
		owner.displayedMonth.set(Calendar.DAY_OF_MONTH, 1);
		int year = owner.displayedMonth.get(Calendar.YEAR);
		int month = owner.displayedMonth.get(Calendar.MONTH);
		owner.paint.setTextSize(LockScreenSettings.scaleToDesign(20));
		canvas.drawText((new StringBuilder(String.valueOf(year))).append(" ").append(owner.monthNames[month]).toString(), getWidth() / 2, cellHeight / 2 + owner.textHeight / 2, owner.paint);
		owner.paint.setTextSize(LockScreenSettings.scaleToDesign(15));
		// Re-measures digit height at size 15; weekday labels centre on it, and day numbers keep
		// it for centring after the size returns to 20.
		owner.paint.getTextBounds("0", 0, 1, owner.textBounds);
		owner.textHeight = owner.textBounds.height();
		canvas.drawBitmap(owner.weekBackground, 0.0F, cellHeight, null);
		for(int index = 0; index < owner.weekNames.length; index++)
		{
			// The last two names, the weekend columns in the Monday-first layout, are drawn at
			// half alpha, and alpha returns to 255 after each name.
			if(index == owner.weekNames.length - 2 || index == owner.weekNames.length - 1)
				owner.paint.setAlpha(128);
			canvas.drawText(owner.weekNames[index], cellWidth * index + cellWidth / 2 + LockScreenSettings.scaleToDesign(20), cellHeight * 3 / 2 + owner.textHeight / 2, owner.paint);
			owner.paint.setAlpha(255);
		}

		owner.paint.setTextSize(LockScreenSettings.scaleToDesign(20));
		// Row advances only after column 6, Sunday. A 31-day month starting on Sunday puts day 1
		// in row 2 and days 30–31 in row 7, the last of eight rows, hence cellHeight = height / 8.
		for(int row = 2; owner.displayedMonth.get(Calendar.MONTH) == month; owner.displayedMonth.add(Calendar.DAY_OF_MONTH, 1))
		{
			int day = owner.displayedMonth.get(Calendar.DAY_OF_MONTH);
			// DAY_OF_WEEK runs from SUNDAY to SATURDAY. Subtracting MONDAY puts Monday in column 0,
			// and Sunday's -1 becomes column 6.
			int column = owner.displayedMonth.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY;
			if(column == -1)
				column = 6;
			// equals compares the full instant, not just the date; it matches because
			// displayedMonth was cloned from today and keeps today's time of day while days are
			// added.
			if(owner.displayedMonth.equals(owner.today))
			{
				canvas.drawBitmap(owner.todayBackground, cellWidth * column + cellWidth / 2 - owner.todayBackground.getWidth() / 2 + LockScreenSettings.scaleToDesign(20), cellHeight * row + cellHeight / 2 - owner.todayBackground.getHeight() / 2, null);
				canvas.drawText((new StringBuilder()).append(day).toString(), cellWidth * column + cellWidth / 2 + LockScreenSettings.scaleToDesign(20), cellHeight * row + cellHeight / 2 + owner.textHeight / 2, owner.paint);
				owner.paint.setColor(Color.WHITE);
			} else
			{
				if(owner.displayedMonth.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || owner.displayedMonth.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
					owner.paint.setAlpha(128);
				canvas.drawText((new StringBuilder()).append(day).toString(), cellWidth * column + cellWidth / 2 + LockScreenSettings.scaleToDesign(20), cellHeight * row + cellHeight / 2 + owner.textHeight / 2, owner.paint);
				owner.paint.setAlpha(255);
			}
			// markedDays holds day-of-month numbers only, so each number marks that day in
			// whichever month is displayed.
			if(owner.markedDays.contains(Integer.valueOf(day)))
			{
				float startX = (float)(cellWidth * column + cellWidth / 2 + LockScreenSettings.scaleToDesign(20)) - owner.paint.measureText((new StringBuilder()).append(day).toString()) / 2.0F;
				// The mark is a line as wide as the digits, 0.7 × textHeight below the cell
				// centre, just under the text baseline at 0.5 × textHeight.
				float startY = (float)(cellHeight * row + cellHeight / 2) + (float)owner.textHeight * 0.7F;
				float endX = (float)(cellWidth * column + cellWidth / 2 + LockScreenSettings.scaleToDesign(20)) + owner.paint.measureText((new StringBuilder()).append(day).toString()) / 2.0F;
				float endY = (float)(cellHeight * row + cellHeight / 2) + (float)owner.textHeight * 0.7F;
				canvas.drawLine(startX, startY, endX, endY, owner.paint);
			}
			if(column == 6)
				row++;
		}

		// The loop ended on the 1st of the next month; this puts displayedMonth back on the 1st of
		// the drawn month.
		owner.displayedMonth.set(year, month, 1);

	}

}
