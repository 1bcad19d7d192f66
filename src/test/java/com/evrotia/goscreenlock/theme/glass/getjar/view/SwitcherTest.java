/*
 * Tests the switcher menu that horizontal swipes on MainView open and close, its five toggle icons
 * and how they follow system state broadcasts, the requests to the host to open settings when a
 * toggle is refused, and the brightness and hide activities. setUp fixes wifi on and Bluetooth and
 * mobile data off, then starts the host through MusicPanelTest.startHost. It then creates
 * SwitcherService by hand after checking that the view asked for it. Icon states are read as pixel
 * colours with MusicPanelTest.fill and compared to ON and OFF by index.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.view;

import static com.evrotia.goscreenlock.theme.glass.getjar.view.MusicPanelTest.fill;
import static com.evrotia.goscreenlock.theme.glass.getjar.view.MusicPanelTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import com.evrotia.goscreenlock.theme.glass.getjar.switcher.SwitcherService;
import com.evrotia.goscreenlock.theme.glass.getjar.switcher.handler.BrightnessSettingActivity;
import com.evrotia.goscreenlock.theme.glass.getjar.switcher.handler.FlashTorchSurface;

/** The switcher menu on the lock screen and its service. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w720dp-h1280dp-mdpi")
public class SwitcherTest {
	// icons in switchIds order 19, 13, 20, 15, 21: airplane, sound (torch), gprs, blue, wifi
	static final int[] ON = { 0xff29b6f6, 0xffffeb3b, 0xff66bb6a, 0xff5c6bc0, 0xffab47bc };
	/**
	 * OFF colours pair with ON by index.
	 */
	static final int[] OFF = { 0xff1f3d4d, 0xff4d4a24, 0xff274a29, 0xff262b4d, 0xff3f2445 };

	private Application app;
	private WifiManager wifi;
	private BluetoothAdapter bt;
	private TelephonyManager phone;
	private RootView root;
	private MainView main;
	private SwitcherView menu;
	private SwitchButtonsView buttons;
	/**
	 * Created in setUp and destroyed only in the teardown test.
	 */
	private ServiceController<SwitcherService> service;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		bt = BluetoothAdapter.getDefaultAdapter();
		phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		wifi.setWifiEnabled(true);
		shadowOf(bt).setEnabled(false);
		shadowOf(phone).setDataEnabled(false);
		root = MusicPanelTest.startHost();
		main = (MainView) root.getChildAt(0);
		menu = (SwitcherView) main.getChildAt(1);
		buttons = (SwitchButtonsView) menu.getChildAt(0);
		// the system's part: the view asked for the service, so it is created
		assertEquals(SwitcherService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		service = Robolectric.buildService(SwitcherService.class).create();
		// 300 ms of looper time lets the service and the view run their posted work before any
		// assertion.
		idle(300);
	}

	/**
	 * on must hold five values, one per icon in switchIds order.
	 */
	private void assertIcons(boolean... on) {
		for (int i = 0; i < 5; i++)
			assertEquals("icon " + i, on[i] ? ON[i] : OFF[i], fill(buttons.icons[i]));
	}

	/**
	 * Presses at (300, 600), makes one move by (dx, dy), releases 100 ms later, then gives the
	 * menu 700 ms to settle.
	 */
	private void swipe(float dx, float dy) {
		long t = SystemClock.uptimeMillis();
		main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 600, 0));
		main.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300 + dx, 600 + dy, 0));
		main.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300 + dx, 600 + dy, 0));
		idle(700);
	}

	/**
	 * The left margin reads −112 when the menu is closed and 0 when it is open.
	 */
	private int menuLeft() {
		return ((FrameLayout.LayoutParams) menu.getLayoutParams()).leftMargin;
	}

	@Test
	public void rightSwipeOpensMenuLeftSwipeClosesIt() {
		// the menu shows its background picture, not a colour made of the drawable's id
		assertEquals(0xff1c2733, ((BitmapDrawable) menu.getBackground()).getBitmap().getPixel(5, 5));
		// A 45 px swipe, or an 80 px one with 25 px of vertical travel, leaves the menu closed; 80
		// right with 10 down opens it, and the same limits apply when closing to the left.
		swipe(45, 0);
		swipe(80, 25);
		assertEquals(-112, menuLeft());
		swipe(80, 10);
		assertEquals(0, menuLeft());
		swipe(-45, 0);
		assertEquals(0, menuLeft());
		swipe(-80, 5);
		assertEquals(-112, menuLeft());
	}

	@Test
	public void buttonsToggleRealSettingsAndIconsFollowStateBroadcasts() {
		// refresh on opening (switch_state 0) shows the current states
		assertIcons(false, false, false, false, true);
		// airplane mode: the user turns it on in its settings (see HideActivity), the system reports it
		ShadowSettings.setAirplaneMode(true);
		app.sendBroadcast(new Intent("android.intent.action.AIRPLANE_MODE"));
		// torch: once the system gives the surface, the camera's torch goes on
		buttons.icons[1].performClick();
		idle(0);
		SurfaceView torch = torchSurface();
		for (SurfaceHolder.Callback c : shadowOf(torch).getFakeSurfaceHolder().getCallbacks())
			c.surfaceCreated(torch.getHolder());
		assertTrue(FlashTorchSurface.torchOn);
		// These clicks change real settings: mobile data on, Bluetooth on and wifi off.
		buttons.icons[2].performClick();
		buttons.icons[3].performClick();
		buttons.icons[4].performClick();
		idle(0);
		assertTrue(phone.isDataEnabled());
		assertTrue(bt.isEnabled());
		assertEquals(false, wifi.isWifiEnabled());
		// the system reports its own changes
		app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
		app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
		idle(0);
		// Once the broadcasts arrive, the icons show airplane, torch, data and Bluetooth on and
		// wifi off.
		assertIcons(true, true, true, true, false);
	}

	/**
	 * Searches the views added to the window manager; the torch surface is added there, not inside
	 * the lock screen.
	 */
	private SurfaceView torchSurface() {
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews())
			if (v instanceof FlashTorchSurface)
				return (SurfaceView) v;
		throw new AssertionError("no torch surface");
	}

	/**
	 * Scans sent broadcasts from newest to oldest for the unlock action and unwraps the intent
	 * nested under shareIntent in both the extra and its bundle.
	 */
	private Intent lastHostRequest() {
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		for (int i = sent.size() - 1; i >= 0; i--)
			if ("com.evrotia.goscreenlock.unlock".equals(sent.get(i).getAction()))
				return sent.get(i).getBundleExtra("shareIntent").getParcelable("shareIntent");
		throw new AssertionError("no request to the host");
	}

	@Test
	public void refusedTogglesAskTheHostToOpenSettings() {
		// With wifi not modifiable, the wifi click falls back to asking the host to open the
		// settings app.
		shadowOf(wifi).setWifiModifiable(false);
		buttons.icons[4].performClick();
		idle(0);
		assertEquals("com.android.settings", lastHostRequest().getPackage());
		// Cleared so the next lookup can only find the data toggle's request.
		shadowOf(app).clearBroadcastIntents();
		shadowOf(phone).setReadPhoneStatePermission(false);
		buttons.icons[2].performClick();
		idle(0);
		assertEquals("com.android.settings", lastHostRequest().getPackage());
		// airplane mode belongs to the system: the host opens HideActivity, which opens its settings
		buttons.icons[0].performClick();
		idle(0);
		Intent hide = lastHostRequest();
		// The airplane request must resolve to HideActivity, which opens the airplane settings and
		// finishes at once.
		assertEquals(HideActivity.class.getName(), app.getPackageManager().resolveActivity(hide, 0).activityInfo.name);
		ActivityController<HideActivity> hideActivity = Robolectric.buildActivity(HideActivity.class, hide).setup();
		assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
		assertTrue(hideActivity.get().isFinishing());
	}

	@Test
	public void brightnessActivityAppliesSystemBrightnessAndFinishes() {
		// System brightness 102 out of 255 gives a window brightness of 102 / 255 = 0.4.
		Settings.System.putInt(app.getContentResolver(), "screen_brightness", 102);
		Activity activity = Robolectric.buildActivity(BrightnessSettingActivity.class).setup().get();
		assertEquals(0.4f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
		// 20 ms later the activity must be finishing.
		idle(20);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void destroyAndServiceStopUnregisterEverything() {
		root.onDestroy(); // stops the service (LockScreenTest checks that)
		service.destroy();
		// Neither the torch surface nor any receiver for the listed actions may survive the view's
		// destroy and the service's destroy.
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews())
			assertFalse(v instanceof FlashTorchSurface);
		for (String action : new String[] { "com.evrotia.goscreenlock.theme.glass.getjar.switch", "topblack_switch_wifi_change",
				"topblack_failed_wifi_change", WifiManager.WIFI_STATE_CHANGED_ACTION, BluetoothAdapter.ACTION_STATE_CHANGED,
				"android.net.conn.CONNECTIVITY_CHANGE", "android.intent.action.AIRPLANE_MODE" })
			assertTrue(action, shadowOf(app).getReceiversForIntent(new Intent(action)).isEmpty());
	}
}
