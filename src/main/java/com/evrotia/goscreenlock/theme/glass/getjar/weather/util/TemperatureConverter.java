/*
 * Converts a Fahrenheit reading to Celsius with the usual formula, returning a float with no
 * rounding.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.util;

/**
 * The kept temperatures are in Fahrenheit; the panel shows Celsius when the setting asks for it.
 */
public final class TemperatureConverter {

	/** Fahrenheit to Celsius: 68 gives 20. */
	public static float convert(float fahrenheit) {
		return (fahrenheit - 32F) * 5F / 9F;
	}
}
