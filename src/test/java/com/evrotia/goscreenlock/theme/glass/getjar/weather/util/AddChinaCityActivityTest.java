/*
 * Exercises AddChinaCityActivity under Robolectric: the hot-city grid, a typed keyword that swaps
 * the grid for a filtered list, online search against a WeatherServer on port 8642 with paging,
 * and locating the current city. setUp builds a fresh, resumed activity for every test, and
 * tearDown stops the server. A test that starts the server therefore never stops it itself.
 * Helpers read rows through the adapter's getView and drain the main looper after each tap.
 * Because the search answers on another thread, helpers poll until searchTask clears. A successful
 * pick is judged by WeatherStore's saved city name and by the activity finishing.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.glass.getjar.R;
import com.evrotia.weatherserver.WeatherServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddChinaCityActivityTest {
	private AddChinaCityActivity activity;

	@Before
	public void setUp() {
		// setup() runs create, start and resume, so every view looked up below already exists.
		activity = Robolectric.buildActivity(AddChinaCityActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		// Runs after every test, including those that never started the server, so port 8642 is
		// free for the next test.
		WeatherServer.stop();
	}

	private GridView grid() {
		return (GridView) activity.findViewById(R.id.add_china_city_grid);
	}

	private ListView list() {
		return (ListView) activity.findViewById(R.id.add_china_city_list);
	}

	private void type(String text) {
		((EditText) activity.findViewById(R.id.add_china_city_search_input)).setText(text);
	}

	/**
	 * Grid cells may be a bare TextView while list rows are layouts holding
	 * addcity_list_item_title, and the instanceof picks whichever applies. A null convertView
	 * makes the adapter build a fresh row, so the text reflects the adapter's current data.
	 */
	private static String text(AdapterView parent, int position) {
		View row = parent.getAdapter().getView(position, null, parent);
		return ((TextView) (row instanceof TextView ? row : row.findViewById(R.id.addcity_list_item_title))).getText().toString();
	}

	private static void tap(AdapterView parent, int position) {
		// The position doubles as the id, and no row view is passed. Idling the main looper runs
		// whatever the click posted, so the next assertion sees the updated adapter.
		parent.performItemClick(null, position, position);
		ShadowLooper.idleMainLooper();
	}

	private View header() {
		// Row 0 of the list is the online-search header, and clicking it starts a server search.
		return list().getAdapter().getView(0, null, list());
	}

	private void back() {
		// Calls onKeyDown directly rather than dispatching, so only the activity's own back
		// handling runs. In the grid it returns from a city's matches to the hot list.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	// Runs the main looper until the search task's answer has been handled.
	private void awaitSearch() throws InterruptedException {
		// Gives the search at most 200 rounds of 25 ms, about five seconds, and stops early once
		// searchTask is null.
		for (int i = 0; i < 200 && activity.searchTask != null; i++) {
			Thread.sleep(25);
			ShadowLooper.idleMainLooper();
		}
		assertNull("search still running", activity.searchTask);
	}

	private void assertLocateButtonBack() {
		// After any locate attempt the target icon must be back, the progress spinner gone and the
		// row clickable again, so the user can retry.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.add_china_city_target).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.add_china_city_curcity_progress).getVisibility());
		assertTrue(activity.findViewById(R.id.add_china_city_title_curcity).isClickable());
	}

	private void assertSaved(String name) {
		// Both checks are needed: the city name proves the store write, and isFinishing proves the
		// screen closed.
		assertEquals(name, WeatherStore.getSavedCity(activity).getCityName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void hotCitiesOpenTheirMatchesAndAPickIsSaved() {
		// For each hot city, tapping opens a list whose first cell is that same city, and back
		// restores the full list in its original order.
		String[] hot = activity.getResources().getStringArray(R.array.hot_location);
		assertEquals(hot.length, grid().getAdapter().getCount());
		for (int i = 0; i < hot.length; i++) {
			assertEquals(hot[i], text(grid(), i));
			tap(grid(), i);
			assertTrue(hot[i] + " has no match", grid().getAdapter().getCount() > 0);
			assertEquals(hot[i], text(grid(), 0));
			back();
			assertEquals(hot.length, grid().getAdapter().getCount());
			assertEquals(hot[i], text(grid(), i));
		}
		tap(grid(), java.util.Arrays.asList(hot).indexOf("Suzhou")); // the city and its district
		// After tapping Suzhou, cell 0 is Suzhou itself and cell 1 is its district Kunshan.
		assertEquals("Kunshan", text(grid(), 1));
		tap(grid(), 1);
		assertSaved("Kunshan");
	}

	@Test
	public void keywordListsLocalMatchesAndEmptyTextGoesBack() {
		type("zhou");
		assertEquals(View.VISIBLE, list().getVisibility());
		assertEquals(View.GONE, grid().getVisibility());
		// row 0 is the online-search header; the rest are the local hits
		assertTrue(list().getAdapter().getCount() > 5);
		boolean kunshanSeen = false;
		for (int i = 1; i < list().getAdapter().getCount(); i++) {
			String row = text(list(), i);
			// Only the part before the first comma, the city name, must contain the keyword; the
			// province and country may not.
			assertTrue(row, row.split(",")[0].toLowerCase().contains("zhou"));
			Spanned spanned = (Spanned) ((TextView) list().getAdapter().getView(i, null, list())
					.findViewById(R.id.addcity_list_item_title)).getText();
			// The grey span starts right after the first ", ". For "Kunshan, Suzhou, Jiangsu,
			// China", indexOf(", ") is 7, so grey begins at 9.
			ForegroundColorSpan grey = spanned.getSpans(0, row.length(), ForegroundColorSpan.class)[0];
			assertEquals(Color.GRAY, grey.getForegroundColor());
			assertEquals(row.indexOf(", ") + 2, spanned.getSpanStart(grey));
		}
		type("Kunshan");
		// Two rows means the header plus exactly one local hit.
		assertEquals(2, list().getAdapter().getCount());
		assertEquals("Kunshan, Suzhou, Jiangsu, China", text(list(), 1));

		type("Atlantis");
		assertEquals(2, list().getAdapter().getCount());
		// When nothing matches, a single placeholder row follows the header. Because it is
		// disabled, tapping it does nothing.
		assertEquals(activity.getString(R.string.none_try_search_again), text(list(), 1));
		assertFalse(list().getAdapter().isEnabled(1));

		// Clearing the input hides the list and shows the hot grid again.
		type("");
		assertEquals(View.GONE, list().getVisibility());
		assertEquals(View.VISIBLE, grid().getVisibility());

		type("Kunshan");
		tap(list(), 1);
		assertSaved("Kunshan");
	}

	@Test
	public void onlineSearchPagesGoesUpAndAPickIsSaved() throws Exception {
		WeatherServer.start(8642);
		type("zhou");
		header().performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A ProgressDialog covers the search while it runs, and it is gone once the answer is
		// handled.
		assertTrue(dialog instanceof ProgressDialog && dialog.isShowing());
		awaitSearch();
		assertFalse(dialog.isShowing());
		// the header, ten cities, "next page"
		assertEquals(12, list().getAdapter().getCount());
		String first = text(list(), 1);
		assertTrue(first, first.split(",")[0].toLowerCase().contains("zhou") && first.contains(", "));
		assertEquals(activity.getString(R.string.next_page), text(list(), 11));
		// Row 11 is the "next page" row, and tapping it starts another server request.
		tap(list(), 11);
		awaitSearch();
		// the header, "previous page", the second page
		assertEquals(activity.getString(R.string.previous_page), text(list(), 1));
		String second = text(list(), 2);
		assertFalse(first.equals(second));
		// There is no awaitSearch here, so going back to the first page must need no new request.
		tap(list(), 1);
		assertEquals(first, text(list(), 1));
		assertEquals(activity.getString(R.string.next_page), text(list(), 11));
		tap(list(), 11); // the restored first page still pages on
		awaitSearch();
		assertEquals(second, text(list(), 2));
		tap(list(), 1);
		// Row 3 on the first page is a city, and its saved name is the text before the first ", ".
		String pick = text(list(), 3);
		tap(list(), 3);
		assertSaved(pick.substring(0, pick.indexOf(", ")));
	}

	@Test
	public void dismissingTheDialogCancelsTheSearch() throws Exception {
		// a server that never answers keeps the search running until the dialog goes
		java.net.ServerSocket silent = new java.net.ServerSocket(8642);
		type("zhou");
		header().performClick();
		// Dismissing the progress dialog must clear searchTask at once, even though the socket has
		// not answered.
		ShadowDialog.getLatestDialog().dismiss();
		ShadowLooper.idleMainLooper();
		assertNull(activity.searchTask);
		// Closing the socket ends the hung request. The later failure must raise no toast and
		// leave only the header row.
		silent.close();
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		assertNull(ShadowToast.getLatestToast());
		assertEquals(1, list().getAdapter().getCount());
	}

	@Test
	public void currentCityIsLocatedAndAdded() throws Exception {
		// The server is expected to name Shenzhen for this network position.
		WeatherServer.start(8642);
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(22.55);
		here.setLongitude(114.06);
		shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
		activity.findViewById(R.id.add_china_city_title_curcity).performClick();
		AlertDialog dialog = null;
		// Locating answers on another thread, so this polls up to 200 rounds of 25 ms until the
		// result dialog appears.
		for (int i = 0; i < 200 && (dialog = ShadowAlertDialog.getLatestAlertDialog()) == null; i++) {
			Thread.sleep(25);
			ShadowLooper.idleMainLooper();
		}
		assertLocateButtonBack();
		assertEquals(activity.getString(R.string.addcity_gps_result_ok, "Shenzhen,Guangdong(China)"),
				shadowOf(dialog).getMessage().toString());
		// The positive button accepts the located city, and idling the looper lets the save and
		// finish run.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertSaved("Shenzhen");
	}

	@Test
	public void failuresTellTheUserAndBringTheLocateButtonBack() throws Exception {
		View locate = activity.findViewById(R.id.add_china_city_title_curcity);
		// no provider on and no cell service: the retry chain ends with "could not be located"
		LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		locate.performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(activity.getString(R.string.addcity_gps_result_no),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertLocateButtonBack();
		// a timeout, as the locate timer reports it
		locate.performClick();
		// The running request is cancelled first, so only the failure reported below reaches the
		// activity.
		activity.locationProvider.cancel();
		new ChinaCityLocationListener(activity, 0, 1).onLocateFailed(3);
		ShadowLooper.idleMainLooper();
		assertEquals(activity.getString(R.string.locate_timeout), ShadowToast.getTextOfLatestToast());
		assertLocateButtonBack();

		// The server was never started in this test, so the search ends in a server error and the
		// tip label stays hidden.
		type("zhou");
		header().performClick();
		awaitSearch();
		assertEquals(activity.getString(R.string.addcity_search_server_error), ShadowToast.getTextOfLatestToast());
		View tips = activity.findViewById(R.id.add_china_city_search_tip_label);
		assertEquals(View.INVISIBLE, tips.getVisibility());
		// Once the server runs, "qqqq" finds nothing, which shows the search tips.
		WeatherServer.start(8642);
		type("qqqq");
		header().performClick();
		awaitSearch();
		assertEquals(View.VISIBLE, tips.getVisibility());
		// With no active network the search reports no network instead of a server error, and it
		// hides the tips again.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		header().performClick();
		awaitSearch();
		assertEquals(activity.getString(R.string.addcity_search_no_network), ShadowToast.getTextOfLatestToast());
		assertEquals(View.INVISIBLE, tips.getVisibility());
	}
}
