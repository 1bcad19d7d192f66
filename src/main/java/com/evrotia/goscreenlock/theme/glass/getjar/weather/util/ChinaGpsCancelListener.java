/*
 * Negative-button listener of the located-city dialog in AddChinaCityActivity; clicking it runs no
 * code of its own.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.util;

import android.content.DialogInterface;

final class ChinaGpsCancelListener implements DialogInterface.OnClickListener
{

	ChinaGpsCancelListener(final ChinaCityHandler cityHandler)
	{
		handler = cityHandler;
	}

	final ChinaCityHandler	handler;

	public final void onClick(final DialogInterface dialog, final int which)
	{
	}
}
