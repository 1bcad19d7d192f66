/*
 * Drives RootView through the host's calls and checks what it shows and sends. The checks cover
 * clock and date texts, the calendar grid and event days, unread badges, the battery fill colour,
 * the weather panel and background, the music and unlock panels, unlock broadcasts, and teardown
 * of receivers and services. Each test builds a fresh RootView with start, which lays extra
 * settings over a fixed default bundle, calls onStart and onResume, and idles one second. The
 * helpers walk the view tree by type, collect visible texts, sample drawn pixels and gather unlock
 * broadcasts. The static Events provider, cleared in setUp, supplies calendar event start times.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.glass.getjar.switcher.SwitcherService;
import com.evrotia.goscreenlock.theme.glass.getjar.util.ThemeConfig;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.util.MyProvider;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.util.WeatherDataBean;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.util.WeatherService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Plays the lock-screen host: RootView(Context, Map), onStart(settings), onResume, onMonitor, ... */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LockScreenTest {

	/** A calendar provider that keeps the inserted events' start times. */
	public static class Events extends ContentProvider {
		/**
		 * Static and so shared by every provider instance and every test; setUp clears it before
		 * registering the provider.
		 */
		static List<Long> starts = new ArrayList<Long>();

		public boolean onCreate() { return true; }
		/**
		 * Keeps only the DTSTART value and returns the given uri unchanged.
		 */
		public Uri insert(Uri uri, ContentValues v) { starts.add(v.getAsLong(CalendarContract.Events.DTSTART)); return uri; }
		/**
		 * Returns the stored starts s with args[0] ≤ s < args[1], parsed as milliseconds; the
		 * selection text is ignored, and each row has one value, so cols is expected to name one
		 * column.
		 */
		public Cursor query(Uri uri, String[] cols, String sel, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(cols);
			for (long s : starts)
				if (s >= Long.parseLong(args[0]) && s < Long.parseLong(args[1])) c.addRow(new Object[] { s });
			return c;
		}
		public String getType(Uri uri) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	private Application app;
	private Activity activity;
	private RootView root;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		Events.starts.clear();
		// Registered under the platform calendar authority so the view's event queries reach
		// Events.
		Robolectric.setupContentProvider(Events.class, CalendarContract.AUTHORITY);
		// A plain set-up activity gives the RootView a context and a window to lay out in.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * The defaults are 3 unread messages, 1 missed call, battery 42, a 24-hour clock, the date
	 * shown in the default format, fullscreen and isquake on; putAll lets extra override any of
	 * them.
	 */
	private RootView start(Bundle extra) {
		root = new RootView(activity, new HashMap<String, Object>());
		activity.setContentView(root);
		Bundle b = new Bundle();
		b.putInt("sms", 3);
		b.putInt("call", 1);
		b.putInt("batterylevel", 42);
		b.putInt("istime24", 1);
		b.putBoolean("isdisplaydate", true);
		b.putString("dateformat", "default");
		b.putBoolean("isfullscreen", true);
		b.putBoolean("isquake", true);
		if (extra != null)
			b.putAll(extra);
		root.onStart(b);
		root.onResume();
		idle();
		return root;
	}

	/**
	 * One second of main-looper time runs posted work and short delayed refreshes.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
	}

	private void monitor(String type, int param) {
		Bundle b = new Bundle();
		b.putString("type", type);
		b.putInt("param", param);
		root.onMonitor(b);
		idle();
	}

	/**
	 * A depth-first, pre-order walk that adds the root and every descendant that is an instance of
	 * type. Tests rely on this tree order when they use get(0).
	 */
	@SuppressWarnings("unchecked")
	static <T> List<T> find(View v, Class<T> type, List<T> out) {
		if (type.isInstance(v))
			out.add((T) v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				find(((ViewGroup) v).getChildAt(i), type, out);
		return out;
	}

	/**
	 * Only texts of shown views count, so hidden labels do not satisfy contains.
	 */
	private List<String> texts() {
		List<String> out = new ArrayList<String>();
		for (TextView t : find(root, TextView.class, new ArrayList<TextView>()))
			if (t.isShown())
				out.add(t.getText().toString());
		return out;
	}

	/**
	 * Accepts the current or the previous minute, upper-cased. A view drawn at 09:59:59 and
	 * checked at 10:00:00 still passes through before.
	 */
	private static void assertShowsNow(List<String> texts, String pattern) {
		String now = new SimpleDateFormat(pattern).format(new Date()).toUpperCase();
		String before = new SimpleDateFormat(pattern).format(new Date(System.currentTimeMillis() - 60000)).toUpperCase();
		assertTrue(texts + " lacks " + now, texts.contains(now) || texts.contains(before));
	}

	/**
	 * Draws the view into an ARGB bitmap of its own size, so the view must already be laid out; a
	 * zero width or height makes createBitmap throw.
	 */
	private static int pixel(View v, int x, int y) {
		Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(bitmap));
		return bitmap.getPixel(x, y);
	}

	private int fillColour() {
		PowerView power = find(root, PowerView.class, new ArrayList<PowerView>()).get(0);
		// Samples the middle column, coverOffset / 2 pixels above viewHeight, on the battery view.
		return pixel(power, power.getWidth() / 2, power.viewHeight - power.coverOffset / 2);
	}

	/**
	 * Every unlock broadcast must carry this package as theme and type 0; the returned actions
	 * keep the order they were sent in.
	 */
	private List<String> unlockActions() {
		List<String> out = new ArrayList<String>();
		for (Intent i : shadowOf(app).getBroadcastIntents())
			if ("com.evrotia.goscreenlock.unlock".equals(i.getAction())) {
				assertEquals(app.getPackageName(), i.getStringExtra("theme"));
				assertEquals(0, i.getIntExtra("type", -1));
				out.add(i.getStringExtra("action"));
			}
		return out;
	}

	private List<String> badges() {
		List<String> out = new ArrayList<String>();
		for (UnreadBadge b : find(root, UnreadBadge.class, new ArrayList<UnreadBadge>()))
			out.add(b.getVisibility() == View.VISIBLE ? ((TextView) b.getChildAt(1)).getText().toString() : "gone");
		return out;
	}

	@Test
	public void startShowsClockCalendarBadgesBatteryAndWeather() {
		start(null);
		List<String> texts = texts();
		assertShowsNow(texts, "HH:mm");
		assertShowsNow(texts, "dd.MMM.yyyy");
		assertTrue(texts.contains(new SimpleDateFormat("EEEE").format(new Date()).toUpperCase()));
		// With no alarm set and no weather service opened, the texts show "No alarm" and "N/A".
		assertTrue(texts.contains("No alarm"));
		assertTrue(texts.contains("N/A"));
		assertEquals(Arrays.asList("3", "1"), badges());
		assertEquals(0xFF4BA340, fillColour());
		// today's day cell carries the today mark
		CalendarView cal = find(root, CalendarView.class, new ArrayList<CalendarView>()).get(0);
		View grid = cal.getChildAt(0);
		Calendar c = Calendar.getInstance();
		int day = c.get(Calendar.DAY_OF_MONTH);
		c.set(Calendar.DAY_OF_MONTH, 1);
		// (DAY_OF_WEEK + 5) % 7 puts Monday (2) in column 0 and Sunday (1) in column 6, and day −
		// 1 is added for the cell index. For example, a month starting on Wednesday (4) gives
		// column 2, so day 10 sits at index 11, which is column 4 of week row 1.
		int index = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + day - 1;
		// Cells share the grid width minus 40 design units over 7 columns and the height over 8
		// rows; week rows begin at row 2, and the sample point is the cell centre shifted 20 units
		// right and 12 up.
		int cellWidth = (grid.getWidth() - LockScreenSettings.scaleToDesign(40)) / 7, cellHeight = grid.getHeight() / 8;
		int x = cellWidth * (index % 7) + cellWidth / 2 + LockScreenSettings.scaleToDesign(20);
		int y = cellHeight * (2 + index / 7) + cellHeight / 2 - LockScreenSettings.scaleToDesign(12);
		assertEquals(0xFF2196F3, pixel(grid, x, y));
		// The calendar must open on the current month.
		assertEquals(Calendar.getInstance().get(Calendar.MONTH), cal.displayedMonth.get(Calendar.MONTH));
		assertTrue(find(root, MusicPanel.class, new ArrayList<MusicPanel>()).get(0).isShown());
		assertTrue(find(root, UnlockPanel.class, new ArrayList<UnlockPanel>()).get(0).isShown());
	}

	@Test
	public void weatherReachesThePanelAndTheBackground() throws Exception {
		Bundle w = new Bundle();
		w.putBoolean("isweatherserviceopened", true);
		w.putString("cityname", "Oslo");
		w.putInt("weathertype", 5);
		start(w);
		assertTrue(texts().contains("Oslo"));
		// Weather type 5 must set this drawable as the first child's background.
		assertEquals(com.evrotia.goscreenlock.theme.glass.getjar.R.drawable.glass_bg_3,
				shadowOf(root.getChildAt(0).getBackground()).getCreatedFromResId());
		// the host's pause unlocks the city label's focus and keeps its other view flags (bounds among them)
		Field flags = View.class.getDeclaredField("mPrivateFlags");
		flags.setAccessible(true);
		root.onPause();
		assertEquals(0x10, flags.getInt(find(root, MarTextView.class, new ArrayList<MarTextView>()).get(0)) & 0x10);

		// the theme's own service reports in Fahrenheit; the panel shows the chosen Celsius
		ContentValues unit = new ContentValues();
		unit.put(MyProvider.COLUMNS[0], "2");
		app.getContentResolver().insert(MyProvider.CONTENT_URI, unit);
		WeatherDataBean bean = new WeatherDataBean();
		bean.setmCityName("Bergen");
		bean.setmWeatherType(5);
		// The Fahrenheit values convert to the expected Celsius ones: (68 − 32) × 5 / 9 = 20, (77
		// − 32) × 5 / 9 = 25 and (50 − 32) × 5 / 9 = 10.
		bean.setmWeatherCurrT(68);
		bean.setmWeatherHighT(77);
		bean.setmWeatherLowT(50);
		// An empty forecast list rather than none.
		bean.setWeatherThemePreList(new ArrayList<WeatherDataBean>());
		Bundle result = new Bundle();
		result.putBoolean("issucced", true);
		result.putSerializable("content", bean);
		// Delivers the weather result as the extras issucced and content on the theme's weather
		// action.
		app.sendBroadcast(new Intent("com.evrotia.goscreenlock.theme.glass.getjar.weatherdfilter").putExtras(result));
		idle();
		assertTrue(texts().toString(), texts().containsAll(Arrays.asList("Bergen", "20℃", "25℃", "10℃")));
	}

	@Test
	public void timeTickRefreshesTheClock() {
		start(null);
		// The static format alone changes nothing on screen, as the first assert proves; only the
		// time tick must redraw the date with it.
		LockScreenSettings.dateFormat = "yyyy/MM/dd";
		assertFalse(texts().contains(new SimpleDateFormat("yyyy/MM/dd").format(new Date())));
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		idle();
		assertShowsNow(texts(), "yyyy/MM/dd");
	}

	@Test
	public void monthButtonsAndEventDays() {
		Calendar c = Calendar.getInstance();
		// One event on the 10th of this month and one on the 12th of next month; only the first
		// lies inside the displayed month's query range, so markedDays is [10].
		c.set(Calendar.DAY_OF_MONTH, 10);
		ContentValues v = new ContentValues();
		v.put(CalendarContract.Events.DTSTART, c.getTimeInMillis());
		app.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, v);
		c.add(Calendar.MONTH, 1);
		c.set(Calendar.DAY_OF_MONTH, 12);
		v.put(CalendarContract.Events.DTSTART, c.getTimeInMillis());
		app.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, v);
		start(null);
		CalendarView cal = find(root, CalendarView.class, new ArrayList<CalendarView>()).get(0);
		assertEquals(Arrays.asList(10), cal.markedDays);
		PageSwitcher pages = find(root, PageSwitcher.class, new ArrayList<PageSwitcher>()).get(0);
		int month = Calendar.getInstance().get(Calendar.MONTH);
		// Switcher child 2 moves the calendar forward one month and child 1 moves it back. One
		// forward and two back leave the previous month, (month + 11) % 12, so January (0) gives
		// 11.
		pages.getChildAt(2).performClick();
		assertEquals((month + 1) % 12, cal.displayedMonth.get(Calendar.MONTH));
		pages.getChildAt(1).performClick();
		pages.getChildAt(1).performClick();
		assertEquals((month + 11) % 12, cal.displayedMonth.get(Calendar.MONTH));
		// March 2026 starts on a Sunday and spans six Monday-first weeks: its last row stays inside
		View grid = cal.getChildAt(0);
		// Sets the displayed month directly and then draws the grid into a recording canvas.
		cal.displayedMonth.set(2026, Calendar.MARCH, 1);
		final List<Float> lastDay = new ArrayList<Float>();
		// The overriding canvas captures the y of the label "31", which assumes the grid draws day
		// numbers through drawText(String, float, float, Paint).
		grid.draw(new Canvas(Bitmap.createBitmap(grid.getWidth(), grid.getHeight(), Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				if (text.equals("31"))
					lastDay.add(y);
				super.drawText(text, x, y, paint);
			}
		});
		// get(0) also fails the test if "31" was never drawn.
		assertTrue(lastDay + " within " + grid.getHeight(), lastDay.get(0) < grid.getHeight());
	}

	@Test
	public void monitorEventsUpdateBadgesBatteryAndPreview() {
		start(null);
		// A call count of 0 must hide the call badge while the message badge shows 5.
		monitor("sms", 5);
		monitor("call", 0);
		assertEquals(Arrays.asList("5", "gone"), badges());
		// Battery 15 must change the fill to a different colour than at 42.
		monitor("batterylevel", 15);
		assertEquals(0xFFE64C65, fillColour());
		// No play button exists until themepreview is reported.
		assertTrue(find(root, PlayButton.class, new ArrayList<PlayButton>()).isEmpty());
		monitor("themepreview", 1);
		PlayButton play = find(root, PlayButton.class, new ArrayList<PlayButton>()).get(0);
		// With previewEnabled set, the first click only clears the flag and sends nothing, and the
		// second click sends the themepreview unlock.
		ThemeConfig.previewEnabled = true;
		play.performClick();
		assertFalse(ThemeConfig.previewEnabled);
		assertTrue(unlockActions().isEmpty());
		play.performClick();
		assertEquals(Arrays.asList("themepreview"), unlockActions());
	}

	/**
	 * Presses at (50, 50), moves in quarter steps of dy over 80 ms and releases at 50 + dy at 100
	 * ms; dy 120 passes y 80, 110, 140 and 170.
	 */
	private void drag(View icon, int dy) {
		long t = SystemClock.uptimeMillis();
		icon.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
		for (int i = 1; i <= 4; i++)
			icon.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 50, 50 + dy * i / 4, 0));
		icon.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 50 + dy, 0));
		idle();
	}

	@Test
	public void draggingAnIconDownPastHalfUnlocksWithItsAction() {
		start(null);
		UnlockPanel panel = find(root, UnlockPanel.class, new ArrayList<UnlockPanel>()).get(0);
		// A 30-pixel drag is too short to unlock; 120 pixels unlocks, and children 2, 3 and 0 give
		// phone, home and camera in that order.
		drag(panel.getChildAt(1), 30);
		assertTrue(unlockActions().isEmpty());
		drag(panel.getChildAt(2), 120);
		assertEquals(Arrays.asList("phone"), unlockActions());
		drag(panel.getChildAt(3), 120);
		drag(panel.getChildAt(0), 120);
		assertEquals(Arrays.asList("phone", "home", "camera"), unlockActions());
	}

	@Test
	public void destroyLeavesNoReceiverAndStopsServices() {
		// Receivers from the manifest are counted first. start must add more, and the pause, stop
		// and destroy sequence must bring the count back.
		int manifestReceivers = shadowOf(app).getRegisteredReceivers().size();
		start(null);
		assertTrue(shadowOf(app).getRegisteredReceivers().size() > manifestReceivers);
		root.onPause();
		root.onStop();
		root.onDestroy();
		assertEquals(manifestReceivers, shadowOf(app).getRegisteredReceivers().size());
		List<String> stopped = new ArrayList<String>();
		Intent i;
		// Drains the shadow's stopped-service queue until it returns null.
		while ((i = shadowOf(app).getNextStoppedService()) != null)
			stopped.add(i.getComponent().getClassName());
		assertTrue(stopped.contains(WeatherService.class.getName()));
		assertTrue(stopped.contains(SwitcherService.class.getName()));
	}
}
