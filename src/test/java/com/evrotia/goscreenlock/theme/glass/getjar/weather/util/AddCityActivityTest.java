/*
 * Exercises AddCityActivity against a WeatherServer on port 8642, which setUp starts before the
 * activity is built. Searches are sent with Enter, the keyboard's Done or the submit button.
 * Results page with "previous" and "next" rows, and a pick saves the city, finishes the screen and
 * appears in AppThemeSetActivity. The popular and browse screens are opened for a result, and
 * their result is fed back to close both screens. The await helper polls a condition while idling
 * the main looper, because fetching and locating answer on other threads.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.glass.getjar.AppThemeSetActivity;
import com.evrotia.goscreenlock.theme.glass.getjar.R;
import com.evrotia.weatherserver.WeatherServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AddCityActivityTest {
	private AddCityActivity a;

	@Before
	public void setUp() throws Exception {
		WeatherServer.start(8642);
		a = Robolectric.buildActivity(AddCityActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		WeatherServer.stop();
	}

	static void await(Callable<Boolean> done) throws Exception {
		// Polls up to 400 rounds of 20 ms, about eight seconds, then asserts the condition one
		// last time.
		for (int i = 0; i < 400 && !done.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", done.call());
	}

	static String row(ListView list, int i) {
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.addcity_list_item_title)).getText().toString();
	}

	static void pick(ListView list, int i) {
		// The built row view is passed along with the position, because the activity's click
		// handling may read it.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
	}

	private void search(String query) {
		((EditText) a.findViewById(R.id.add_city_search_input)).setText(query);
		a.findViewById(R.id.add_city_search_submit).performClick();
	}

	private void awaitToast(final int id) throws Exception {
		// Compares the latest toast with the resource text, so an earlier toast with other text
		// never satisfies the wait.
		await(() -> a.getString(id).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void searchPagesAndPickSavesAndShowsInSettings() throws Exception {
		final ListView list = (ListView) a.findViewById(R.id.add_city_list);
		EditText input = (EditText) a.findViewById(R.id.add_city_search_input);
		input.setText("New York"); // the Enter key searches
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		await(() -> a.showingResults);
		assertEquals("New York, New York, United States", row(list, 0));
		input.setText("a"); // so does the keyboard's Done
		input.onEditorAction(EditorInfo.IME_ACTION_DONE);
		// Eleven rows are ten cities plus "next page". A first page carries no "previous page"
		// row.
		await(() -> list.getAdapter().getCount() == 11);
		assertEquals(a.getString(R.string.next_page), row(list, 10));
		final String first = row(list, 0);
		// The first field must contain an "a", and at least two more comma-separated fields must
		// follow.
		assertTrue(first, first.matches("[^,]*[aA][^,]*, .+, .+"));
		pick(list, 10);
		await(() -> !row(list, 1).equals(first));
		assertEquals(a.getString(R.string.previous_page), row(list, 0));
		final String second = row(list, 1);
		// On page two, row 0 is "previous page", so "next page" moves down to row 11.
		pick(list, 11);
		await(() -> !row(list, 1).equals(second));
		final String third = row(list, 1);
		pick(list, 0); // back to page 2, with both paging rows
		await(() -> row(list, 1).equals(second));
		// Twelve rows are "previous page", ten cities and "next page".
		assertEquals(12, list.getAdapter().getCount());
		assertEquals(a.getString(R.string.previous_page), row(list, 0));
		assertEquals(a.getString(R.string.next_page), row(list, 11));
		pick(list, 11);
		await(() -> row(list, 1).equals(third));
		pick(list, 1);
		assertTrue(a.isFinishing());
		// The saved name is the row text before its first comma.
		assertEquals(third.substring(0, third.indexOf(',')), WeatherStore.getSavedCity(a).getCityName());
		// A freshly built settings screen reads the saved city, so its name label must match the
		// store.
		AppThemeSetActivity settings = Robolectric.buildActivity(AppThemeSetActivity.class).setup().get();
		assertEquals(WeatherStore.getSavedCity(a).getCityName(),
				((TextView) settings.findViewById(R.id.weather_city_info_name)).getText().toString());
	}

	@Test
	public void emptyQueryNoMatchAndUnreachableServer() throws Exception {
		// An empty query raises the default-input toast instead of sending a request.
		search("");
		assertEquals(a.getString(R.string.addcity_search_input_default), ShadowToast.getTextOfLatestToast());
		search("qqzzxx");
		// A query with no match shows both the empty label and the first search tip.
		await(() -> a.findViewById(R.id.add_city_empty_label).isShown());
		assertTrue(a.findViewById(R.id.add_city_search_tip_1).isShown());
		// With the server gone the search fails with a server error, and the empty label from the
		// previous search is hidden.
		WeatherServer.stop();
		search("a");
		awaitToast(R.string.addcity_search_server_error);
		assertFalse(a.findViewById(R.id.add_city_empty_label).isShown());
		shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		search("a");
		awaitToast(R.string.addcity_search_no_network);
	}

	/**
	 * Rows 0 and 1 of the list open other screens with startActivityForResult. The captured intent
	 * is reused to build that screen, and the helper waits until its cityList has loaded.
	 */
	private Activity openRow(int row, Class<? extends PopularcityActivity> type) throws Exception {
		pick((ListView) a.findViewById(R.id.add_city_list), row);
		Intent intent = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(type.getName(), intent.getComponent().getClassName());
		final PopularcityActivity screen = Robolectric.buildActivity(type, intent).setup().get();
		await(() -> screen.cityList.size() > 0);
		return screen;
	}

	private void pickCityAndCloseBoth(final PopularcityActivity screen, int i) throws Exception {
		ListView list = (ListView) screen.findViewById(R.id.city_list);
		String text = row(list, i);
		pick(list, i);
		await(() -> screen.isFinishing());
		assertEquals(text.substring(0, text.indexOf(',')), WeatherStore.getSavedCity(a).getCityName());
		// Feeds the finished screen's result code and intent back to the adding activity, which
		// must then finish too.
		shadowOf(a).receiveResult(shadowOf(a).peekNextStartedActivity(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		assertTrue(a.isFinishing());
	}

	@Test
	public void popularPickSavesAndClosesBoth() throws Exception {
		pickCityAndCloseBoth((PopularcityActivity) openRow(0, PopularcityActivity.class), 0);
	}

	@Test
	public void browseGoesDownAndUpAndPickCloses() throws Exception {
		final BrowseCityActivity b = (BrowseCityActivity) openRow(1, BrowseCityActivity.class);
		ListView list = (ListView) b.findViewById(R.id.city_list);
		// Row 0 moves down from country to province to cities, and each city row ends with ",
		// province, country".
		final String country = row(list, 0);
		pick(list, 0);
		await(() -> !row(list, 0).equals(country));
		final String province = row(list, 0);
		pick(list, 0);
		await(() -> row(list, 0).contains(", " + province + ", " + country));
		// Back returns true while the screen is below the top level, and each press goes up one
		// level.
		assertTrue(b.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		await(() -> row(list, 0).equals(province));
		b.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		await(() -> row(list, 0).equals(country));
		pick(list, 0);
		await(() -> row(list, 0).equals(province));
		pick(list, 0);
		await(() -> row(list, 0).contains(", " + province));
		pickCityAndCloseBoth(b, 0);
	}

	@Test
	public void currentCityRetriesWithoutPositionThenLocatesAndAdds() throws Exception {
		LocationManager lm = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		final View row = a.findViewById(R.id.add_city_title_curcity);
		View progress = a.findViewById(R.id.add_city_curcity_progress);
		row.performClick();
		assertTrue(progress.isShown());
		assertFalse(row.isClickable());
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals(a.getString(R.string.addcity_gps_result_no), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(progress.isShown());
		assertTrue(a.findViewById(R.id.add_city_target).isShown());
		assertTrue(row.isClickable());

		// The failure dialog is kept so the wait below can tell the new dialog from it.
		final AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(51.5);
		here.setLongitude(-0.1);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		shadowOf(lm).simulateLocation(here);
		row.performClick();
		// The second attempt produces a different dialog, which names London for this position.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != failed);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(a.getString(R.string.addcity_gps_result_ok, "London,England(United Kingdom)"), shadowOf(ask).getMessage().toString());
		assertTrue(row.isClickable());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("London", WeatherStore.getSavedCity(a).getCityName());
		assertTrue(a.isFinishing());
	}
}
