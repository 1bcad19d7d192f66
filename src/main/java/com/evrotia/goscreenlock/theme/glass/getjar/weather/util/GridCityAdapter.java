/*
 * Feeds the activity's currentList of cities to a grid, one text cell per city showing its name. A
 * recycled cell keeps its TextView in the view tag, so setTag when inflating and getTag on reuse
 * must stay in step.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.glass.getjar.R;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.model.WeatherBasic;

final class GridCityAdapter extends BaseAdapter {
	private final AddChinaCityActivity activity;

	GridCityAdapter(AddChinaCityActivity addChinaCityActivity) {
		activity = addChinaCityActivity;
	}

	public final int getCount() {
		return activity.currentList == null ? 0 : activity.currentList.size();
	}

	public final Object getItem(int position) {
		// Returns the position, not the city; read currentList to get the WeatherBasic.
		return position;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		if (activity.currentList != null && activity.currentList.size() > 0) {
			TextView textView;
			// 1.非空加载UI
			if (convertView == null) {
				// 1.1加载
				convertView = activity.inflater.inflate(R.layout.weather_grid_city_item, parent,
						false);
				// 1.2绑定
				textView = (TextView) convertView.findViewById(R.id.text);
				// 1.3 储存
				convertView.setTag(textView);
			} else {
				// 2.有UI
				textView = (TextView) convertView.getTag();
			}

			// 3. UI元素赋值
			WeatherBasic cityInfo = (WeatherBasic) activity.currentList.get(position);
			textView.setText(cityInfo.getCityName());
		} else {
			// With no cities there is no cell, so null is returned; getCount is 0 in that case.
			convertView = null;
		}
		return convertView;
	}
}
