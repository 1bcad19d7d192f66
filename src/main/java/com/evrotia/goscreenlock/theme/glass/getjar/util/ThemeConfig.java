/*
 * Shared theme values kept as public static fields, so every class reads the same copy and may
 * reassign it.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.util;

/**
 * The theme's fixed data: its id and price on the offer wall, and whether the preview button still
 * waits for its first click.
 */
public final class ThemeConfig {
	public static int themeId = 1;
	public static int coinPrice = 100;
	public static boolean previewEnabled = true;
}
