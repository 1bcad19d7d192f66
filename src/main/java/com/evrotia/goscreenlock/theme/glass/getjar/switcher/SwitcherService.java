/*
 * Background service that owns the switch handlers, the flashlight surface and the receiver that
 * drives them. onCreate builds handlers for codes 21, 15, 19 and 20, then attaches a 1x1 overlay
 * window holding FlashTorchSurface so the camera preview has a surface. It then registers
 * SwitchReceiver, which reads and writes these package-private fields. onDestroy undoes the same
 * steps. It cannot be bound and runs only as a started service.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.switcher;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;

import com.evrotia.goscreenlock.theme.glass.getjar.switcher.handler.FlashTorchSurface;
import com.evrotia.goscreenlock.theme.glass.getjar.switcher.handler.SwitchManager;
import com.evrotia.goscreenlock.theme.glass.getjar.switcher.handler.SwitchHandler;

/**
 * Service that hosts the switch handlers and the flashlight surface.
 */
public class SwitcherService extends Service {
	
	/**
	 * Static, so shared across instances; SwitchReceiver reads and toggles it for the flashlight
	 * state.
	 */
	public static boolean torchOn = false;
	WindowManager windowManager = null;
	WindowManager.LayoutParams layoutParams = null;
	SwitchHandler wifiSwitch = null;
	SwitchHandler bluetoothSwitch = null;
	SwitchHandler airplaneSwitch = null;
	SwitchHandler gprsSwitch = null;
	BroadcastReceiver switchReceiver = null;
	FlashTorchSurface flashTorch = null;

	/** {@inheritDoc} */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		wifiSwitch = SwitchManager.getInstance().createSwitch(this, 21);
		bluetoothSwitch = SwitchManager.getInstance().createSwitch(this, 15);
		airplaneSwitch = SwitchManager.getInstance().createSwitch(this, 19);
		gprsSwitch = SwitchManager.getInstance().createSwitch(this, 20);
		windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		flashTorch = new FlashTorchSurface(this);
		flashTorch.setBackgroundColor(Color.BLACK);
		layoutParams = new WindowManager.LayoutParams();
		// A system alert window needs the overlay permission. The size and flags keep it to a
		// single black pixel at the top right that neither takes focus nor blocks touches outside
		// it.
		layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		layoutParams.format  = PixelFormat.RGBA_8888;
		layoutParams.width = 1;
		layoutParams.height  = 1;
		layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		windowManager.addView(flashTorch, layoutParams);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.evrotia.goscreenlock.theme.glass.getjar.switch");
		switchReceiver = new SwitchReceiver(this);
		registerReceiver(switchReceiver, filter);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public void onDestroy() {
		// The view is removed before the torch is stopped, and stopTorch runs only if the torch is
		// on. An exception from one release call skips the releases after it, but super.onDestroy
		// still runs.
		if (flashTorch != null) {
			windowManager.removeView(flashTorch);
		}
		if (torchOn && flashTorch != null) {
			flashTorch.stopTorch();
			flashTorch = null;
		}
		unregisterReceiver(switchReceiver);
		try {
			if (airplaneSwitch != null) {
				airplaneSwitch.release();
			}
			if (gprsSwitch != null) {
				gprsSwitch.release();
			}
			if (wifiSwitch != null) {
				wifiSwitch.release();
			}
			if (bluetoothSwitch != null) {
				bluetoothSwitch.release();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
}
