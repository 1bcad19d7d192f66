/*
 * Handles the numbered location messages that AddCityLocationCallback posts for AddCityActivity.
 * It holds the activity weakly so queued messages do not keep it alive, and drops them once it is
 * gone. The locate button is reset before any case runs. Then message 2 shows a timeout toast, 3 a
 * server error message, 4 a dialog offering the located city, and 5 a no-result message while
 * clearing locating.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.glass.getjar.R;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.model.WeatherBasic;

import java.lang.ref.WeakReference;

final class CityHandler extends Handler
{
	WeakReference	activityRef;

	public CityHandler(final AddCityActivity activity)
	{
		activityRef = new WeakReference(activity);
	}

	@Override
	public final void handleMessage(final Message msg)
	{
		final AddCityActivity activity = (AddCityActivity) activityRef.get();
		if (activity == null)
		{
			return;
		}
		// The reset happens for every message, including unknown codes.
		activity.resetLocateButton();

		WeatherBasic city = null;
		StringBuilder message = null;
		switch (msg.what)
		{
			case 2:
				Toast.makeText(activity, R.string.locate_timeout, Toast.LENGTH_SHORT).show();
				break;
			case 3:
				activity.showMessage(activity.getString(R.string.addcity_gps_server_no));
				break;
			case 4:
				city = (WeatherBasic) msg.obj;
				if (activity.destroyed == false)
				{
					// The text is "city,province(country)" with empty parts left out; for example,
					// an empty city, province P and country C give ",P(C)".
					message = new StringBuilder();
					if (!TextUtils.isEmpty(city.getCityName()))
					{
						message.append(city.getCityName());
					}
					if (!TextUtils.isEmpty(city.getProvince()))
					{
						message.append(",").append(city.getProvince());
					}
					if (!TextUtils.isEmpty(city.getCountry()))
					{
						message.append("(").append(city.getCountry()).append(")");
					}
					new AlertDialogBuilder(activity).setDefaultTitle()
							.setMessage(String.format(activity.getString(R.string.addcity_gps_result_ok), message.toString()))
							.setPositiveButton(R.string.addcity_gps_add_button, new CityGpsAddListener(this, city, activity))
							.setNegativeButton(new CityGpsCancelListener(this)).show();
				}
				break;
			case 5:
				activity.locating = false;
				activity.showMessage(activity.getString(R.string.addcity_gps_result_no));
				break;
			default:
				break;
		}
	}
}
