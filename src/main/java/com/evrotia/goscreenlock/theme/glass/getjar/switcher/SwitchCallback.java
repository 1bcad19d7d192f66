/*
 * Empty interface; it declares no methods for implementers to provide.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.switcher;

public interface SwitchCallback {
}
