/*
 * Robolectric tests that render the lock screen and the launcher to PNG files under target/.
 * lockScreen starts WeatherServer on port 8642 and builds a bare host Activity. It then drives
 * RootView the way PreviewTheme does: construct it, pass settings to onStart, resume it, send a
 * "themepreview" monitor bundle, let the main looper run, snapshot, then pause, stop and destroy.
 * launcher only builds GOScreenLockInstallDialog and snapshots its decor view. Both pictures go
 * through save, which lays the view out at a fixed 720x1280 pixels.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.example;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.evrotia.goscreenlock.theme.glass.getjar.GOScreenLockInstallDialog;
import com.evrotia.goscreenlock.theme.glass.getjar.view.RootView;
import com.evrotia.weatherserver.WeatherServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: plays the lock-screen host's part (creates RootView and drives it as the host app
 * does, with the weather server stand-in running) and opens the app's launcher activity. Each
 * writes a PNG of its screen under target/. Run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HostExample {

	@Test
	public void lockScreen() throws Exception {
		// The server is stopped in the finally block, so a failure anywhere below still frees port
		// 8642 for the next run.
		WeatherServer.start(8642);
		try {
			Activity host = Robolectric.buildActivity(Activity.class).setup().get();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("ishidemxnarbar", false);
			RootView root = new RootView(host, map);
			host.setContentView(root);

			// The keys PreviewTheme passes, plus the message, call and battery values this picture
			// is drawn with.
			Bundle settings = new Bundle();
			settings.putBoolean("isdisplaydate", true);
			settings.putString("dateformat", "default");
			settings.putBoolean("islocksound", false);
			settings.putBoolean("isunlocksound", true);
			settings.putBoolean("isquake", true);
			settings.putInt("istime24", 1);
			settings.putInt("sms", 3);
			settings.putInt("call", 1);
			settings.putInt("batterystate", 0);
			settings.putInt("batterylevel", 42);
			settings.putInt("lockbg", 0);
			settings.putBoolean("isfullscreen", true);
			settings.putBoolean("isweatherserviceopened", false);
			// The calls follow a host's order: onStart with settings, then onResume, then
			// onMonitor. Teardown at the end runs in reverse.
			root.onStart(settings);
			root.onResume();
			Bundle monitor = new Bundle();
			monitor.putString("type", "themepreview");
			monitor.putInt("param", 1);
			root.onMonitor(monitor);
			// Fifty steps of 100 ms move the main looper's clock on by 5 s and run whatever was
			// posted for that time. The short real sleeps let other threads run between steps.
			for (int i = 0; i < 50; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
				Thread.sleep(20);
			}
			// The snapshot is taken while the view is still resumed, before onPause.
			save(root, "lockscreen.png");
			root.onPause();
			root.onStop();
			root.onDestroy();
		} finally {
			WeatherServer.stop();
		}
	}

	@Test
	public void launcher() throws Exception {
		Activity activity = Robolectric.buildActivity(GOScreenLockInstallDialog.class).setup().get();
		// Runs the tasks already due on the main looper, so work posted during creation is done
		// before drawing.
		shadowOf(Looper.getMainLooper()).idle();
		save(activity.getWindow().getDecorView(), "launcher.png");
	}

	/**
	 * 720x1280 is the configured w360dp-h640dp screen at xhdpi (2x): 360*2 by 640*2. The exact
	 * measure specs force that size whatever the view would ask for.
	 */
	private static void save(View view, String name) throws Exception {
		view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 720, 1280);
		Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File out = new File("target", name);
		// The path is relative to the working directory; mkdirs creates target/ when it is
		// missing.
		out.getParentFile().mkdirs();
		FileOutputStream stream = new FileOutputStream(out);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		stream.close();
		System.out.println("wrote " + out.getAbsolutePath());
	}
}
