package com.evrotia.goscreenlock.theme.glass.getjar.switcher.handler;

import android.app.admin.DeviceAdminReceiver;

/**
 * executor for lock-screen action.
 */
public class LockScreenReceiver extends DeviceAdminReceiver {

}
