/*
 * Lists switch kinds by name; the shown handlers report their type as integer codes from getType.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.switcher;

/**
 * switch type enumeration.<br>
 * 
 */
public enum SwitcherType {
	AUTO_SYNC,
	AUTO_ROTATE,
	AIRPLANE_MODE,
	BRIGHTNESS,
	BLUETOOTH,
	BATTERY,
	EMPTY,
	FLASHLIGHT,
	GPS,
	GPRS,
	NORMAL_GPRS,
	MTK_GPRS,
	HAPTICFB,
	LOCK_SCREEN,
	REBOOT,
	RING,
	SCREEN_TIMEOUT,
	SDMOUNT,
	SDMASS,
	VIBRATE,
	WIFI,
	WIFI_AP
}
