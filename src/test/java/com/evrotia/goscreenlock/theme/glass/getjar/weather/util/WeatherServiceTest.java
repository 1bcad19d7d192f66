/*
 * Runs the lock-screen weather chain with RootView as host. RootView shows a WeatherWidget, and
 * WeatherService locates, fetches from a WeatherServer, caches through WeatherLoader and
 * broadcasts each outcome with the action ending in weatherdfilter. Every broadcast carries an
 * issucced extra. Settings are written into MyProvider by column index, and the inline comments
 * give the meaning of the values used. setUp grants location permissions and turns both providers
 * off, so locating fails unless a test enables one. Tests wait on the nth broadcast of a given
 * outcome and then read the panel's texts and icon.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.glass.getjar.R;
import com.evrotia.goscreenlock.theme.glass.getjar.view.RootView;
import com.evrotia.goscreenlock.theme.glass.getjar.view.WeatherWidget;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.location.LocationCallback;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.location.LocationFinder;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.location.celllocation.CellLocationRequest;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.model.WeatherBasic;
import com.evrotia.weatherserver.WeatherServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimerTask;

/** The weather chain with the server stand-in on the port of weather_server_url, as the lock screen host runs it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WeatherServiceTest {

	private Application app;
	private Activity activity;
	private RootView root;
	private ServiceController<WeatherService> controller;
	private LocationManager locations;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		String url = app.getString(R.string.weather_server_url);
		// The port is whatever follows the last colon of weather_server_url, so the server listens
		// where the app expects it.
		WeatherServer.start(Integer.parseInt(url.substring(url.lastIndexOf(':') + 1)));
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		// A test that already destroyed the service sets controller to null so it is not destroyed
		// twice.
		if (controller != null) controller.destroy();
		WeatherServer.stop();
	}

	/**
	 * Inserts a row holding just one column, chosen by index from MyProvider.COLUMNS.
	 */
	private void setting(int column, String value) {
		ContentValues values = new ContentValues();
		values.put(MyProvider.COLUMNS[column], value);
		app.getContentResolver().insert(MyProvider.CONTENT_URI, values);
	}

	/** The host shows the lock screen with its own weather service off. */
	private void lockScreen() {
		// Each call builds a new RootView and replaces the content, so the panel reflects the
		// settings and cache at that moment.
		root = new RootView(activity, new HashMap<String, Object>());
		activity.setContentView(root);
		Bundle b = new Bundle();
		b.putString("dateformat", "default");
		b.putBoolean("isweatherserviceopened", false);
		root.onStart(b);
		root.onResume();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private WeatherService startService() {
		// Delivers flags 0 and start id 1, the same as a first start.
		controller = Robolectric.buildService(WeatherService.class).create().startCommand(0, 1);
		return controller.get();
	}

	private List<Intent> results() {
		List<Intent> out = new ArrayList<Intent>();
		for (Intent i : shadowOf(app).getBroadcastIntents())
			if ("com.evrotia.goscreenlock.theme.glass.getjar.weatherdfilter".equals(i.getAction())) out.add(i);
		return out;
	}

	/** Runs the main looper while the chain's threads work, until the n-th result broadcast with this outcome. */
	private Intent awaitResult(int n, boolean ok) throws Exception {
		// Counts only intents whose issucced equals ok. The default !ok means an intent without
		// the extra never counts. For example, n=2 with ok=false returns the second failure, and
		// the wait gives up after 400 rounds of 25 ms.
		for (int t = 0; t < 400; t++) {
			shadowOf(Looper.getMainLooper()).idle();
			int seen = 0;
			for (Intent i : results())
				if (i.getBooleanExtra("issucced", !ok) == ok && ++seen == n) return i;
			Thread.sleep(25);
		}
		throw new AssertionError("no result " + n + " (" + ok + "): " + results().size() + " broadcasts");
	}

	private static void settle() throws InterruptedException {
		// Gives about half a second of looper idling for work that raises no broadcast to wait on.
		for (int t = 0; t < 20; t++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
	}

	/**
	 * Collects the view and all its descendants depth first.
	 */
	private static void find(View v, List<View> out) {
		out.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), out);
	}

	private WeatherWidget panel() {
		List<View> all = new ArrayList<View>();
		find(root, all);
		for (View v : all)
			if (v instanceof WeatherWidget) return (WeatherWidget) v;
		throw new AssertionError("no weather panel");
	}

	private List<String> panelTexts() {
		List<View> all = new ArrayList<View>();
		find(panel(), all);
		List<String> out = new ArrayList<String>();
		for (View v : all)
			if (v instanceof TextView) out.add(((TextView) v).getText().toString());
		return out;
	}

	private int panelIcon() throws Exception {
		// Reads the private weatherIcon field by reflection. Robolectric then reports which
		// drawable resource the icon was created from.
		Field f = WeatherWidget.class.getDeclaredField("weatherIcon");
		f.setAccessible(true);
		return shadowOf(((ImageView) f.get(panel())).getDrawable()).getCreatedFromResId();
	}

	private static void assertShows(List<String> texts, String... expected) {
		for (String e : expected)
			assertTrue(texts + " lacks " + e, texts.contains(e));
	}

	/**
	 * The temperatures are stored in Fahrenheit. In Celsius they show as 20, 25 and 10, since
	 * (68-32)*5/9 is 20.
	 */
	private static WeatherDataBean london(long buildTime) {
		WeatherDataBean bean = new WeatherDataBean();
		bean.setmCityId("44418");
		bean.setmCityName("London");
		bean.setmWeatherType(7);
		bean.setmWeatherCurrT(68);
		bean.setmWeatherHighT(77);
		bean.setmWeatherLowT(50);
		bean.setmBuildTime(buildTime);
		bean.setWeatherThemePreList(new ArrayList<WeatherDataBean>());
		return bean;
	}

	@Test
	public void automaticCityIsLocatedFetchedCachedAndShownInTheChosenUnit() throws Exception {
		setting(0, "2"); // Celsius
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(39.95);
		here.setLongitude(116.3);
		here.setTime(System.currentTimeMillis());
		shadowOf(locations).simulateLocation(here);
		lockScreen();
		assertFalse(panelTexts().contains("Beijing"));

		startService();
		awaitResult(1, true);
		// Beijing in the data file: 68℉ now, high 75℉, low 57℉, type 1 (sunny)
		assertShows(panelTexts(), "Beijing", "20℃", "23℃", "13℃");
		// The expected values show truncation: 75℉ is 23.9℃ but shows as 23℃.
		assertEquals(R.drawable.glass_sunny, panelIcon());
		WeatherDataBean cached = new WeatherLoader(app).load();
		assertEquals("2151330", cached.getmCityId());
		assertEquals("Beijing", cached.getmCityName());
		assertEquals(68f, cached.getmWeatherCurrT(), 0.01f);
		// The cache keeps three forecast entries alongside the current weather.
		assertEquals(3, cached.getWeatherThemePreList().size());

		setting(0, "1"); // Fahrenheit; a forced refresh fetches again
		root.reflushWeatherInfo(true);
		awaitResult(2, true);
		assertShows(panelTexts(), "Beijing", "68℉", "75℉", "57℉");

		// the next start finds Beijing's weather fresh and fetches nothing; a forced refresh then relocates
		int broadcasts = results().size();
		// A second start with id 2 finds Beijing's cached weather fresh, so no broadcast is added.
		controller.startCommand(0, 2);
		settle();
		assertEquals(broadcasts, results().size());
		here.setLatitude(34.05);
		here.setLongitude(-118.24);
		shadowOf(locations).simulateLocation(here);
		root.reflushWeatherInfo(true);
		awaitResult(3, true);
		assertShows(panelTexts(), "Los Angeles", "75℉");
	}

	@Test
	public void cachedWeatherShowsOnTheNextStartUnlessCityOrStyleDiffer() throws Exception {
		new WeatherLoader(app).notifyWeather(london(System.currentTimeMillis()));
		setting(0, "2");
		lockScreen(); // automatic city, manual-to-auto flag 0
		assertShows(panelTexts(), "London", "20℃", "25℃", "10℃");

		setting(8, "1"); // switched from a chosen city to automatic: the cache is not shown
		lockScreen();
		assertFalse(panelTexts().contains("London"));

		setting(1, "0"); // chosen city: shown only when the cache is for that city
		WeatherStore.saveCity(app, new WeatherBasic("44418", "London", "England", "United Kingdom", "+0000", null));
		lockScreen();
		assertTrue(panelTexts().contains("London"));
		WeatherStore.saveCity(app, new WeatherBasic("615702", "Paris", "Ile-de-France", "France", "+0100", null));
		lockScreen();
		assertFalse(panelTexts().contains("London"));
	}

	@Test
	public void reflushRelocatesWhenForcedOrAfterFifteenMinutesOnly() throws Exception {
		// no position can be had, so each locate chain ends in a failure
		lockScreen();
		WeatherService service = startService();
		awaitResult(1, false);
		// After the failure no request is left pending, so later refreshes are not dropped.
		assertEquals(0, service.pendingCount);
		long tenMinutesAgo = System.currentTimeMillis() - 10 * 60 * 1000;
		// With the last update ten minutes ago, an unforced refresh does not relocate and the
		// stored time stays unchanged. awaitResult(1) is already met by the first failure.
		setting(2, "" + tenMinutesAgo);
		root.reflushWeatherInfo(false);
		awaitResult(1, false);
		assertEquals(tenMinutesAgo, WeatherStore.getLastUpdateTime(app));

		// A forced refresh relocates regardless of age, which adds a second failure and moves the
		// update time forward.
		root.reflushWeatherInfo(true);
		awaitResult(2, false);
		assertTrue(WeatherStore.getLastUpdateTime(app) > tenMinutesAgo);

		// Sixteen minutes is past the fifteen-minute limit, so the pause's unforced refresh
		// relocates.
		setting(2, "" + (System.currentTimeMillis() - 16 * 60 * 1000));
		root.onPause(); // the host's pause sends an unforced reflush
		awaitResult(3, false);
		assertTrue(System.currentTimeMillis() - WeatherStore.getLastUpdateTime(app) < 60000);
	}

	@Test
	public void unreachableServerIsReportedAndStopEndsTimerAndReceivers() throws Exception {
		// The cache is two hours old, so it is shown at once but still refetched.
		new WeatherLoader(app).notifyWeather(london(System.currentTimeMillis() - 2 * 3600000L));
		setting(0, "1");
		setting(1, "0");
		WeatherStore.saveCity(app, new WeatherBasic("44418", "London", "England", "United Kingdom", "+0000", null));
		lockScreen();
		assertShows(panelTexts(), "London", "68℉");
		WeatherServer.stop();

		WeatherService service = startService();
		// The failure broadcast carries no weather content.
		assertFalse(awaitResult(1, false).hasExtra("content"));
		settle(); // the fetch fails meanwhile
		// After the failed fetch the panel keeps the cached current, high and low values.
		assertShows(panelTexts(), "London", "68℉", "77℉", "50℉");

		controller.destroy();
		controller = null;
		// Destroying the service must unregister every RefreshReceiver.
		for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers())
			assertFalse(w.getBroadcastReceiver() instanceof RefreshReceiver);
		try {
			// A cancelled java.util.Timer throws IllegalStateException on schedule, which proves
			// destroy cancelled refreshTimer.
			service.refreshTimer.schedule(new TimerTask() { public void run() { } }, 1);
			fail("the refresh timer still runs");
		} catch (IllegalStateException expected) {
		}
	}
	@Test
	public void gpsIsTriedWhenTheNetworkProviderIsOffAndALocateServerFailureIsReported() throws Exception {
		setting(0, "1");
		// Only GPS is on, so the chain must fall back to it for the first, successful fetch.
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(51.5);
		here.setLongitude(-0.1);
		here.setTime(System.currentTimeMillis());
		shadowOf(locations).simulateLocation(here);
		lockScreen();
		startService();
		awaitResult(1, true);
		assertShows(panelTexts(), "London", "54℉");

		// The failures counted so far let the wait below target the next one.
		WeatherServer.stop();
		int failures = 0;
		for (Intent i : results())
			if (!i.getBooleanExtra("issucced", true)) failures++;
		root.reflushWeatherInfo(true);
		assertEquals("3", awaitResult(failures + 1, false).getStringExtra("msg")); // position found, no city
		// A locate-server failure leaves the last shown weather in place.
		assertShows(panelTexts(), "London", "54℉");
	}

	@Test
	public void chosenCityIsFetchedWithoutLocatingUnlessItsWeatherIsFresh() throws Exception {
		setting(1, "0");
		setting(0, "1");
		WeatherStore.saveCity(app, new WeatherBasic("44418", "London", "England", "United Kingdom", "+0000", null));
		new WeatherLoader(app).notifyWeather(london(System.currentTimeMillis() - 10 * 60 * 1000));
		lockScreen();
		startService();
		settle();
		// Cached weather ten minutes old for the chosen city counts as fresh, so nothing is
		// broadcast.
		assertEquals(0, results().size()); // fresh weather of the same city
		assertShows(panelTexts(), "London", "68℉");

		WeatherStore.saveCity(app, new WeatherBasic("615702", "Paris", "Ile-de-France", "France", "+0100", null));
		// Changing the chosen city makes the cache mismatch, so this start fetches Paris.
		controller.startCommand(0, 2); // the next lock screen starts the service again
		awaitResult(1, true);
		assertShows(panelTexts(), "Paris", "59℉", "64℉", "51℉");
		// The last update time stays 0, which shows the chosen-city path never locates.
		assertEquals(0L, WeatherStore.getLastUpdateTime(app)); // no locate step ran
		assertEquals("Paris", new WeatherLoader(app).load().getmCityName());
	}

	@Test
	public void chosenCityModeBeforeAnyCityIsChosenShowsNoCacheAndAForcedRefreshEndsItsRequest() throws Exception {
		setting(1, "0");
		new WeatherLoader(app).notifyWeather(london(System.currentTimeMillis()));
		lockScreen();
		// In chosen-city mode with no city saved, the London cache is not shown.
		assertFalse(panelTexts().contains("London"));
		WeatherService service = startService();
		root.reflushWeatherInfo(true); // nothing to fetch, so the next refresh is not dropped
		settle();
		// The forced refresh with nothing to fetch must still clear its pending request.
		assertEquals(0, service.pendingCount);
	}

	@Test
	public void aCancelledCellRequestStopsItsProviderAndAnswersWhenStartedAgain() throws Exception {
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
		shadowOf(phone).setSimOperator("46000"); // a Chinese user: the cell service is asked
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		final List<Location> fixes = new ArrayList<Location>();
		LocationCallback callback = new LocationCallback() {
			public void onLocateFailed(int cause) { }
			public void onServerFailure() { }
			public void onLocated(WeatherBasic city) { }
			public void onStateChanged(int status) { }
			public void onLocationChanged(Location location) { fixes.add(location); }
		};
		CellLocationRequest request = new CellLocationRequest(app, new LocationFinder(app, "zh_CN"));
		// The number 3 and the callback are handed to the request as they are, and only
		// onLocationChanged records anything.
		request.startLocating(3, callback);
		request.cancel(); // the time limit ran out before any fix
		// Cancelling removes the request's listener from the LocationManager.
		assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
		request.startLocating(3, callback);
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(31.23);
		here.setLongitude(121.47);
		shadowOf(locations).simulateLocation(here);
		settle();
		// After restarting, exactly one fix reaches the callback. A listener left over from the
		// cancelled start would deliver a second.
		assertEquals(1, fixes.size());
	}
}
