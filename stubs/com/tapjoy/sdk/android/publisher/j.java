/*
 * Every query returns a fixed value, whatever the device's state, and b() does nothing.
 */
package com.tapjoy.sdk.android.publisher;

/**
 * Stand-in for the offer-wall SDK's connection (outside billing service, not to be had). It has
 * no cached videos and no client package, and connecting does nothing.
 */
public class j {
	private static final j instance = new j();

	public static j a() {
		return instance;
	}

	/** Connects to the service again: nothing to do for the stand-in. */
	public void b() {
	}

	/** Whether cached videos are enabled. */
	public static boolean k() {
		return false;
	}

	/** The connection type, "wifi" or "mobile". */
	public static String g() {
		return "mobile";
	}

	/** Whether videos may stream over a mobile connection. */
	public static boolean j() {
		return false;
	}

	/** Comma separated ids of the cached videos. */
	public static String f() {
		return "";
	}

	/** The client package. */
	public static String h() {
		return "";
	}
}
