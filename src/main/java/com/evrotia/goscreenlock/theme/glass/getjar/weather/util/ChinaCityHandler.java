/*
 * Handles location messages for AddChinaCityActivity on the handler's thread. It holds the
 * activity through a weak reference so a pending message does not keep a finished activity alive,
 * and messages that arrive after the activity is collected are dropped. Each case first resets the
 * current-city button. It then shows a timeout toast (2), a server error dialog (3), a confirm
 * dialog for the located city (4), or a no-result error while clearing loading (5).
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.glass.getjar.R;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.model.WeatherBasic;

import java.lang.ref.WeakReference;

final class ChinaCityHandler extends Handler
{
	WeakReference	activityRef;

	public ChinaCityHandler(final AddChinaCityActivity activity)
	{
		activityRef = new WeakReference(activity);
	}

	@Override
	public final void handleMessage(final Message msg)
	{
		final AddChinaCityActivity activity = (AddChinaCityActivity) activityRef.get();
		if (activity == null)
		{
			return;
		}
		WeatherBasic city = null;
		StringBuilder message = null;
		switch (msg.what)
		{
			case 2:
				activity.resetCurrentCityButton();
				Toast.makeText(activity, R.string.locate_timeout, Toast.LENGTH_SHORT).show();
				break;
			case 3:
				activity.resetCurrentCityButton();
				activity.showErrorDialog(activity.getString(R.string.addcity_gps_server_no));
				break;
			case 4:
				activity.resetCurrentCityButton();
				city = (WeatherBasic) msg.obj;
				// The confirm dialog is skipped once the activity is destroyed, though the button
				// was already reset.
				if (activity.destroyed == false)
				{
					// Builds "city,province(country)" and leaves out empty parts; for example,
					// city A, an empty province and country C give "A(C)".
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
					new AlertDialogBuilder(activity)
							.setDefaultTitle()
							.setMessage(String.format(activity.getString(R.string.addcity_gps_result_ok), message.toString()))
							.setPositiveButton(R.string.addcity_gps_add_button, new ChinaGpsAddListener(this, city, activity))
							.setNegativeButton(new ChinaGpsCancelListener(this)).show();
				}
				break;
			case 5:
				activity.resetCurrentCityButton();
				activity.loading = false;
				activity.showErrorDialog(activity.getString(R.string.addcity_gps_result_no));
				break;
			default:
				break;
		}
	}
}
