/*
 * Robolectric tests for the theme's install path. They cover the launcher dialog that sends the
 * user to the store for the host app, the paged guide and its buttons, the preview activity, the
 * reminder broadcast with its notification and follow-up alarm, and the package-removed receiver
 * that toggles the launcher entry. setUp refreshes the application and package name and mounts
 * external storage before every test. The helpers install the host package into the shadow package
 * manager, deliver broadcasts by idling the main looper, and expose the notification and alarm
 * shadows. Several tests depend on the order of their own steps, such as posting a second reminder
 * after cancelAll.
 */
package com.evrotia.goscreenlock.theme.glass.getjar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.evrotia.goscreenlock.theme.glass.getjar.guide.ViewPageActivity;
import com.evrotia.goscreenlock.theme.glass.getjar.view.RootView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.time.Duration;
import java.util.List;

@RunWith(org.robolectric.RobolectricTestRunner.class)
public class GuideTest {

	/**
	 * Reminder actions are built as this package name plus a suffix, so pkg must match the
	 * manifest's package.
	 */
	private Application app;
	private String pkg;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		pkg = app.getPackageName();
		// The reminder logic needs storage, since ThemeInstallChecker.getPath returns null when
		// the state is not mounted (as the no-storage test shows), so every test starts mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Registers a bare PackageInfo under ThemeInstallChecker.HOST_PACKAGE so the code under test
	 * sees the host app as installed; tests undo it with removePackage.
	 */
	private void installHost() {
		PackageInfo info = new PackageInfo();
		info.packageName = ThemeInstallChecker.HOST_PACKAGE;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	/**
	 * sendBroadcast only queues delivery, and idling the main looper runs the receivers before the
	 * caller asserts.
	 */
	private void broadcast(Intent intent) {
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	@Test
	public void launcherEntryOffersTheHostAppFromTheStore() {
		// The manifest's launcher entry must resolve to the install dialog, not the guide.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(pkg);
		assertEquals(GOScreenLockInstallDialog.class.getName(), launch.getComponent().getClassName());
		GOScreenLockInstallDialog dialog = Robolectric.buildActivity(GOScreenLockInstallDialog.class, launch)
				.setup().get();
		assertFalse(dialog.isFinishing());
		// opening the entry starts the reminder
		Intent reminder = shadowOf(alarms().getNextScheduledAlarm().operation).getSavedIntent();
		assertEquals(pkg + ".action.launcher_ad_first", reminder.getAction());

		// Clicking OK must start a view intent for the host's store page and also finish the
		// dialog.
		dialog.findViewById(R.id.install_ok).performClick();
		Intent store = shadowOf(dialog).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse("market://details?id=com.evrotia.goscreenlock"), store.getData());
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void guidePagesMoveAndButtonsOfferInstallAndPreview() {
		ActivityController<ViewPageActivity> c = Robolectric.buildActivity(ViewPageActivity.class).create();
		ViewPageActivity guide = c.get();
		View pages = guide.findViewById(R.id.guide_pages);
		// Each message 4 scrolls the pager one screen width further and wraps to 0 after the third
		// page, so with width 720 the scrolls are 720, 1440 and then 0.
		int width = app.getResources().getDisplayMetrics().widthPixels;
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		for (int expected : new int[] { width, 2 * width, 0 }) {
			// Message 4 goes straight to the activity's private handler, and 300 ms of looper time
			// lets the scroll settle before it is read.
			android.os.Message.obtain(handlerOf(guide), 4).sendToTarget();
			looper.idleFor(Duration.ofMillis(300));
			assertEquals(expected, pages.getScrollX());
		}
		// only message 4 refreshes
		android.os.Message.obtain(handlerOf(guide), 3).sendToTarget();
		looper.idleFor(Duration.ofMillis(300));
		assertEquals(0, pages.getScrollX());

		// A click on the pages or on install from a plain launch starts the install dialog but
		// keeps the guide open, and each assertDialogShown consumes one started activity.
		pages.performClick();
		assertDialogShown(guide, false);
		guide.findViewById(R.id.guide_install).performClick();
		assertDialogShown(guide, false);
		guide.findViewById(R.id.guide_preview).performClick();
		Intent preview = shadowOf(guide).getNextStartedActivity();
		assertEquals(PreviewTheme.class.getName(), preview.getComponent().getClassName());
		// Preview must run in a new task while the guide stays open; close starts the dialog and
		// finishes the guide.
		assertTrue((preview.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertFalse(guide.isFinishing());
		guide.findViewById(R.id.guide_close).performClick();
		assertDialogShown(guide, true);

		// opened from the reminder notification, the install button also leaves the guide
		ViewPageActivity fromNotification = Robolectric.buildActivity(ViewPageActivity.class,
				new Intent(app, ViewPageActivity.class).putExtra("type_download_launcher", 1)).create().get();
		// Opened with type_download_launcher 1, the install click starts the dialog and finishes
		// the guide.
		fromNotification.findViewById(R.id.guide_install).performClick();
		assertDialogShown(fromNotification, true);
	}

	@Test
	public void guideRefreshesItselfWhileStarted() throws Exception {
		ActivityController<ViewPageActivity> c = Robolectric.buildActivity(ViewPageActivity.class).setup();
		View pages = c.get().findViewById(R.id.guide_pages);
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// Each round sleeps 50 ms of real time and advances 300 ms of looper time, and the loop
		// stops at the first nonzero scroll, so the wait is bounded at 40 rounds, about two
		// seconds of real time.
		for (int i = 0; i < 40 && pages.getScrollX() == 0; i++) {
			Thread.sleep(50);
			looper.idleFor(Duration.ofMillis(300));
		}
		assertTrue(pages.getScrollX() > 0);
		// Ends the started phase so the guide's own timer is not left running.
		c.pause().stop();
	}

	@Test
	public void previewShowsTheLockScreen() {
		PreviewTheme preview = Robolectric.buildActivity(PreviewTheme.class).setup().get();
		// The activity's content view must be the lock screen's RootView, and it must already hold
		// children.
		View content = ((android.view.ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(content instanceof RootView);
		assertTrue(((RootView) content).getChildCount() > 0);
	}

	@Test
	public void firstReminderIsPostedOnceAndRepeatsInTenDays() {
		// Taken before the broadcast so the alarm can be checked against now plus ten days, within
		// one minute.
		long now = System.currentTimeMillis();
		broadcast(new Intent(pkg + ".action.launcher_ad_first").setPackage(pkg));
		List<Notification> posted = notifications().getAllNotifications();
		assertEquals(1, posted.size());
		Notification n = notifications().getNotification(1);
		assertNotNull(n);
		assertEquals(app.getString(R.string.notification_content), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(ViewPageActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(1, open.getIntExtra("type_download_launcher", 0));
		// After posting, the marker file must exist under ThemeInstallChecker.getPath; with
		// notifications cleared, the second broadcast below must post nothing.
		assertTrue(new File(ThemeInstallChecker.getPath() + "NotificationInfo.txt").exists());
		ShadowAlarmManager.ScheduledAlarm next = alarms().getNextScheduledAlarm();
		assertEquals(pkg + ".action.launcher_ad_second", shadowOf(next.operation).getSavedIntent().getAction());
		// 10 × 24 × 60 × 60 × 1000 = 864,000,000 ms.
		long tenDays = 10L * 24 * 60 * 60 * 1000;
		assertTrue(Math.abs(next.getTriggerAtMs() - now - tenDays) < 60000);

		((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		broadcast(new Intent(pkg + ".action.launcher_ad_first").setPackage(pkg));
		assertEquals(0, notifications().size());
	}

	@Test
	public void noReminderWithTheHostAppOrWithoutStorage() {
		// With the host installed the first reminder posts nothing.
		installHost();
		broadcast(new Intent(pkg + ".action.launcher_ad_first").setPackage(pkg));
		assertEquals(0, notifications().size());

		shadowOf(app.getPackageManager()).removePackage(ThemeInstallChecker.HOST_PACKAGE);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// getPath yields null without mounted storage, and then neither a notification nor a
		// follow-up alarm may appear.
		assertNull(ThemeInstallChecker.getPath());
		broadcast(new Intent(pkg + ".action.launcher_ad_first").setPackage(pkg));
		assertEquals(0, notifications().size());
		assertNull(alarms().getNextScheduledAlarm());
	}

	@Test
	public void packageRemovedEnablesTheInstallEntryOnlyWithoutTheHostApp() {
		PackageManager pm = app.getPackageManager();
		ComponentName entry = new ComponentName(pkg, GOScreenLockInstallDialog.class.getName());
		Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.other"));
		// Robolectric drops the manifest filter's data scheme, so the system's delivery is done by hand
		assertEquals(ComponentControlReceiver.class.getName(),
				pm.queryBroadcastReceivers(removed, 0).get(0).activityInfo.name);
		// onReceive is called directly, and the removed package name is arbitrary because the
		// outcome checked here depends on whether the host is installed.
		ComponentControlReceiver receiver = new ComponentControlReceiver();

		// Starting disabled, the entry must stay disabled while the host is present and become
		// enabled once the host is gone.
		pm.setComponentEnabledSetting(entry, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
		installHost();
		receiver.onReceive(app, removed);
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(entry));

		shadowOf(pm).removePackage(ThemeInstallChecker.HOST_PACKAGE);
		receiver.onReceive(app, removed);
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(entry));
	}

	/**
	 * Reads the activity's private field handler; any reflection failure, such as a renamed field,
	 * becomes an AssertionError so the test fails with a clear cause.
	 */
	private static android.os.Handler handlerOf(ViewPageActivity guide) {
		try {
			java.lang.reflect.Field f = ViewPageActivity.class.getDeclaredField("handler");
			f.setAccessible(true);
			return (android.os.Handler) f.get(guide);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Consumes the next started activity, which must be the install dialog; finished says whether
	 * the source activity must now be finishing.
	 */
	private void assertDialogShown(android.app.Activity from, boolean finished) {
		Intent shown = shadowOf(from).getNextStartedActivity();
		assertEquals(GOScreenLockInstallDialog.class.getName(), shown.getComponent().getClassName());
		assertEquals(finished, from.isFinishing());
	}
}
