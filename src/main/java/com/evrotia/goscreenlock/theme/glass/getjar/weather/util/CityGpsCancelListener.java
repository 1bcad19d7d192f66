/*
 * Negative-button listener of the located-city dialog shown by CityHandler; clicking it runs no
 * code of its own.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.util;

import android.content.DialogInterface;

final class CityGpsCancelListener implements DialogInterface.OnClickListener
{

	CityGpsCancelListener(final CityHandler cityHandler)
	{
		handler = cityHandler;
	}

	final CityHandler	handler;

	public final void onClick(final DialogInterface dialog, final int which)
	{
	}
}
