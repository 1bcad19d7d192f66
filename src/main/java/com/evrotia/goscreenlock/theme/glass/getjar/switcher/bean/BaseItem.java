/*
 * Holds only the ItemType enum, which tells an app item from a switch.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.switcher.bean;

public final class BaseItem {

	/**
	 * BaseItem Type enumeration: <br>
	 * Switch type<br>
	 * A standard android program.<br>
	 * 
	 */
	public enum ItemType {
		APP, SWITCH
	}
}
