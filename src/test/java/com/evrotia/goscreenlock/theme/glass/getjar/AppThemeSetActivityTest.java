/*
 * Robolectric tests of the theme settings screen. Each test starts a fresh AppThemeSetActivity
 * through open(), taps views by id, and checks the radio buttons, the values WeatherStore holds,
 * and what other components then show. The helpers read an ImageView's bitmap and join every
 * TextView's text under a view, so a RootView can be searched for a temperature string.
 */
package com.evrotia.goscreenlock.theme.glass.getjar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.glass.getjar.view.RootView;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.model.WeatherBasic;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.util.AddChinaCityActivity;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.util.AddCityActivity;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.util.WeatherStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class AppThemeSetActivityTest {
	/**
	 * Kept so that a test can drive the lifecycle after setup, as the pause and resume in the city
	 * test do.
	 */
	private ActivityController<AppThemeSetActivity> controller;

	private AppThemeSetActivity open() {
		controller = Robolectric.buildActivity(AppThemeSetActivity.class).setup();
		return controller.get();
	}

	private static void tap(Activity a, int id) {
		// performClick returns false when the view has no click listener, which fails the test at
		// the tap.
		assertTrue(a.findViewById(id).performClick());
	}

	private static boolean checked(Activity a, int id) {
		return ((RadioButton) a.findViewById(id)).isChecked();
	}

	private static Bitmap shown(Activity a, int id) {
		BitmapDrawable d = (BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable();
		return d == null ? null : d.getBitmap();
	}

	static String texts(View v) {
		// Each text ends with a bar, so neighbouring texts cannot run together into a false match.
		if (v instanceof TextView) return ((TextView) v).getText() + "|";
		StringBuilder s = new StringBuilder();
		// A view that is neither text nor group adds nothing.
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
		return s.toString();
	}

	@Test
	public void unitRowsFollowLocaleThenStoreTheTappedUnitThatRootViewShows() {
		AppThemeSetActivity a = open();
		assertTrue(checked(a, R.id.radio0));
		assertFalse(checked(a, R.id.radio1));
		// On a fresh install the first radio row is checked while the stored scale is 0.
		assertEquals(0, WeatherStore.getTemperatureScale(a));

		tap(a, R.id.theme_c_change);
		assertTrue(checked(a, R.id.radio1));
		assertFalse(checked(a, R.id.radio0));
		assertEquals(2, WeatherStore.getTemperatureScale(a));
		// The bundle's temperatures are Fahrenheit: 68 converts to 20, which the Celsius scale
		// must show, and 86 and 50 would give 30 and 10.
		Bundle start = new Bundle();
		start.putString("dateformat", "default");
		start.putBoolean("isweatherserviceopened", true);
		start.putString("cityname", "Springfield");
		start.putFloat("currtemperature", 68f);
		start.putFloat("hightemperature", 86f);
		start.putFloat("lowtemperature", 50f);
		RootView root = new RootView(a, new HashMap());
		root.onStart(start);
		// texts(root) is also the failure message, so a miss prints all the shown text.
		assertTrue(texts(root), texts(root).contains("20℃"));

		tap(a, R.id.theme_f_change);
		assertTrue(checked(a, R.id.radio0));
		// The Fahrenheit tap stores 1, not the starting 0, yet checks the same radio0 row.
		assertEquals(1, WeatherStore.getTemperatureScale(a));
		root = new RootView(a, new HashMap());
		root.onStart(start);
		assertTrue(texts(root), texts(root).contains("68℉"));
	}

	@Test
	public void cityRowsEnableThePickerAndShowTheSavedCity() {
		AppThemeSetActivity a = open();
		View info = a.findViewById(R.id.theme_city_info);
		TextView name = (TextView) a.findViewById(R.id.weather_city_info_name);
		assertTrue(checked(a, R.id.city_auto));
		assertFalse(info.isEnabled());
		// The disabled picker row shows its name in grey, 160, 160, 160.
		assertEquals(Color.rgb(160, 160, 160), name.getCurrentTextColor());

		tap(a, R.id.theme_city_setting);
		assertTrue(checked(a, R.id.city_setting));
		assertFalse(checked(a, R.id.city_auto));
		assertTrue(info.isEnabled());
		// Manual mode is stored as 0 and automatic as 1, which the end of this test checks.
		assertEquals(0, WeatherStore.getLocationMode(a));
		tap(a, R.id.theme_city_info);
		assertEquals(AddCityActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// A network country of cn sends the same tap to the China picker instead of
		// AddCityActivity.
		shadowOf((TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("cn");
		tap(a, R.id.theme_city_info);
		assertEquals(AddChinaCityActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// the picker saves a city; coming back shows its name
		WeatherStore.saveCity(a, new WeatherBasic("42", "Springfield", "Oregon", "USA", "-8", null));
		// Pausing and resuming lets the screen reread the city saved while it was open.
		controller.pause().resume();
		assertEquals("Springfield", name.getText().toString());

		// back to automatic: the manual-to-auto flag that the weather service clears
		assertEquals(0, WeatherStore.getManToAuto(a));
		tap(a, R.id.theme_city_auto);
		assertEquals(1, WeatherStore.getManToAuto(a));
		assertEquals(1, WeatherStore.getLocationMode(a));
		assertFalse(info.isEnabled());
	}

	@Test
	public void defaultDeletesPreviewsAndResetsApplyReturns2000() throws Exception {
		// The preview files are written before the activity opens, so it loads them as its six
		// slot images.
		Context app = org.robolectric.RuntimeEnvironment.getApplication();
		String[] names = {"top", "home", "phone", "message", "camera", "gallery"};
		for (String n : names) {
			FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), n + ".jpg"));
			// PNG data under a .jpg name; BitmapFactory decodes by content, so the slots still
			// load it.
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		}
		AppThemeSetActivity a = open();
		int[] slots = {R.id.img_top, R.id.img_home, R.id.img_phone, R.id.img_message, R.id.img_camera, R.id.img_gallery};
		for (int id : slots) assertNotNull(shown(a, id));
		// Both settings are first moved away from their defaults, so the reset below can be seen.
		tap(a, R.id.theme_c_change);
		tap(a, R.id.theme_city_setting);

		tap(a, R.id.theme_default);
		for (int id : slots) assertNull(shown(a, id));
		for (String n : names) assertFalse(n, new File(app.getFilesDir(), n + ".jpg").exists());
		assertEquals(0, WeatherStore.getTemperatureScale(a));
		assertTrue(checked(a, R.id.radio0));
		assertEquals(1, WeatherStore.getLocationMode(a));
		assertTrue(checked(a, R.id.city_auto));
		assertFalse(a.findViewById(R.id.theme_city_info).isEnabled());

		// Applying after the reset still reports a change: the result carries both flags even
		// though the settings now match a fresh install.
		tap(a, R.id.theme_apply);
		assertTrue(a.isFinishing());
		assertEquals(2000, shadowOf(a).getResultCode());
		Intent result = shadowOf(a).getResultIntent();
		assertTrue(result.getBooleanExtra("THEME_CHANGED", false));
		assertTrue(result.getBooleanExtra("THEME_APPLY", false));
	}
}
