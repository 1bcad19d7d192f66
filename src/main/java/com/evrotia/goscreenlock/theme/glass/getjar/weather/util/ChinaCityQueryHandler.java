/*
 * Receives the results of asynchronous ContentResolver calls made for AddChinaCityActivity. A
 * query with token 1, whose cookie must be a CityWeatherHolder, checks whether the city is already
 * stored: any row means it exists, so a toast is shown and the search dialog is dismissed. An
 * insert completion, whose cookie must be the WeatherBasic itself, dismisses the dialog, toasts
 * the added city's name and finishes the activity.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.util;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.glass.getjar.R;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.model.WeatherBasic;

final class ChinaCityQueryHandler extends AsyncQueryHandler
{
	final AddChinaCityActivity	activity;

	public ChinaCityQueryHandler(final AddChinaCityActivity activity, final ContentResolver cr)
	{
		super(cr);
		this.activity = activity;
	}

	@Override
	protected void onQueryComplete(final int token, final Object cookie, final Cursor c)
	{
		super.onQueryComplete(token, cookie, c);
		boolean exists = false;
		switch (token)
		{
			case 1:
				final WeatherBasic cityAdded = ((CityWeatherHolder) cookie).weather;
				if (c != null)
				{
					try
					{
						if (c.getCount() > 0)
						{
							exists = true;
							Toast.makeText(activity, R.string.cityexists, Toast.LENGTH_SHORT).show();
							activity.searchDialog.dismiss();
						}
					}
					catch (Exception e)
					{
						// A failing cursor read still dismisses the dialog, and the finally block
						// closes the cursor whether counting succeeded or threw.
						e.printStackTrace();
						activity.searchDialog.dismiss();
					}
					finally
					{
						c.close();
					}
				}
				else
				{
					// A null cursor is treated like a failure: the dialog is dismissed and exists
					// stays false.
					activity.searchDialog.dismiss();
				}
				if (activity.pendingSearch && !exists)
				{
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onInsertComplete(final int token, final Object cookie, final Uri uri)
	{
		super.onInsertComplete(token, cookie, uri);
		activity.searchDialog.dismiss();
		final WeatherBasic city = (WeatherBasic) cookie;
		Toast.makeText(activity, activity.getString(R.string.add_city_successfully, city.getCityName()),
				Toast.LENGTH_SHORT).show();
		activity.finish();
	}

}
