/*
 * Adapts the owning activity's cityList to a list: each row inflates
 * weather_addcity_list_item_layout, shows the city's label and hides the more icon. The adapter
 * holds no data itself, so the activity must call notifyDataSetChanged after changing cityList.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.glass.getjar.R;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.model.WeatherBasic;

final class CityListAdapter extends BaseAdapter {
	private final PopularcityActivity activity;

	CityListAdapter(PopularcityActivity popularcityActivity) {
		activity = popularcityActivity;
	}

	public final int getCount() {
		return activity.cityList == null ? 0 : activity.cityList.size();
	}

	public final Object getItem(int position) {
		// Returns the position, not the city, so callers read cityList to get the WeatherBasic.
		return position;
	}

	public final long getItemId(int position) {

		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		if (activity.cityList != null && activity.cityList.size() > 0) {
			if (convertView == null) {
				convertView = activity.inflater.inflate(R.layout.weather_addcity_list_item_layout, parent,
						false);
			}
			// Every entry must be a WeatherBasic, or this cast throws ClassCastException.
			final WeatherBasic city = (WeatherBasic) activity.cityList.get(position);
			final TextView textView = (TextView) convertView
					.findViewById(R.id.addcity_list_item_title);
			final ImageView moreIcon = (ImageView) convertView
					.findViewById(R.id.addcity_list_item_more);
			textView.setText(city.getLabel());
			moreIcon.setVisibility(View.GONE);
		} else {
			convertView = null;
		}
		return convertView;
	}
}
