/*
 * Handles the results of AddCityActivity's asynchronous provider calls. A query under token 5
 * tells whether the city is already stored, and a finished insert confirms the new city and closes
 * the screen. The handler holds only the activity reference. AsyncQueryHandler runs both callbacks
 * on the thread that created the handler, so they can drive the activity's dialog, toasts and
 * finish directly.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.util;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.glass.getjar.R;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.model.WeatherBasic;

/**
 * Duplicate check and insert for AddCityActivity, under token 5.
 */
final class AddCityQueryHandler extends AsyncQueryHandler
{
	/**
	 * The activity whose progress dialog, toasts and finish these callbacks drive.
	 */
	final AddCityActivity	activity;

	public AddCityQueryHandler(final AddCityActivity addCityActivity, final ContentResolver cr)
	{
		super(cr);
		activity = addCityActivity;
	}

	protected final void onQueryComplete(final int token, final Object cookie,
	                                     final Cursor c)
	{
		super.onQueryComplete(token, cookie, c);
		// Set only when the cursor has rows, so it stays false for a null, empty or failing
		// cursor.
		boolean exists = false;
		switch (token)
		{
			// Any other token goes to the default branch and does nothing.
			case 5:
				if (c != null)
					try
					{
						// Rows found means the city already exists. Show a toast and dismiss
						// progress.
						if (c.getCount() > 0)
						{
							Toast.makeText(activity, R.string.cityexists,
									Toast.LENGTH_SHORT).show();
							AddCityActivity.dismissProgressDialog(activity);
							exists = true;
						}
					}
					catch (final Exception e)
					{
						e.printStackTrace();
						// Progress is dismissed on error and on a null cursor. An empty cursor
						// leaves it shown.
						AddCityActivity.dismissProgressDialog(activity);
					}
					finally
					{
						// The cursor is always closed, even after an exception.
						c.close();
					}
				else
					AddCityActivity.dismissProgressDialog(activity);
				if (activity.fetching && !exists);
			default:
				break;
		}
	}

	protected final void onInsertComplete(final int token, final Object cookie,
	                                      final Uri uri)
	{
		super.onInsertComplete(token, cookie, uri);
		// The dialog is dismissed first, whatever uri came back; the uri itself is never read, so
		// every completed insert gets the success toast.
		AddCityActivity.dismissProgressDialog(activity);
		// The insert cookie must be the WeatherBasic that was added.
		final WeatherBasic city = (WeatherBasic) cookie;
		Toast.makeText(activity,
		               activity.getString(R.string.add_city_successfully,
		                                  city.getCityName()), Toast.LENGTH_SHORT)
				.show();
		// The screen closes after a successful insert.
		activity.finish();
	}
}
