/*
 * One setting's switch: toggle changes it, refreshStatus broadcasts its state, and release ends
 * listening. getType gives the id SwitchManager creates it by.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.switcher.handler;

/**
 * executor of one switch: toggles its setting and broadcasts the setting's state.
 */
public interface SwitchHandler {

	public abstract void toggle();

	public abstract void refreshStatus();

	public abstract void release();

	public abstract int getType();
}
