/*
 * Feeds the China city list of AddChinaCityActivity from its searchResults list. A null list gives
 * no rows, and an empty list gives one disabled row with a grey hint string. A non-empty list
 * gives one row per WeatherBasic showing its label. The two row kinds are inflated from two
 * different layouts, depending on which case holds.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.util;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.glass.getjar.R;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.model.WeatherBasic;

final class ChinaCityAdapter extends BaseAdapter
{
	final AddChinaCityActivity	activity;

	ChinaCityAdapter(final AddChinaCityActivity activity)
	{
		this.activity = activity;
	}

	public int getCount()
	{
		// Example: null yields 0 rows, an empty list yields 1 placeholder row, and three results
		// yield 3 rows.
		return activity.searchResults != null ? (activity.searchResults.size() > 0 ? activity.searchResults.size() : 1) : 0;
	}

	public Object getItem(final int position)
	{
		// Returns the position, not the city, so callers must index searchResults themselves.
		return position;
	}

	public long getItemId(final int position)
	{
		return position;
	}

	@Override
	public boolean isEnabled(final int position)
	{
		// Every row is disabled while the list is empty, so the placeholder row cannot be clicked;
		// with results, all rows are enabled.
		return activity.searchResults != null && activity.searchResults.size() > 0;
	}

	public View getView(final int position, final View convertView, final ViewGroup parent)
	{
		View view = null;
		if (activity.searchResults != null && activity.searchResults.size() > 0)
		{
			// Reuses convertView when given; otherwise inflates the city item layout without
			// attaching it to parent.
			if (convertView == null)
			{
				view = activity.inflater.inflate(R.layout.weather_china_list_city_item, parent, false);
			}
			else
			{
				view = convertView;
			}
			// The row text is the city's label, not the city name.
			final WeatherBasic cityBasic = (WeatherBasic) activity.searchResults.get(position);
			final TextView title = (TextView) view.findViewById(R.id.addcity_list_item_title);
			final ImageView moreIcon = (ImageView) view.findViewById(R.id.addcity_list_item_more);
			// grey out the part after ", "
			int posIndex = cityBasic.getLabel().indexOf(", ");
			SpannableStringBuilder text = new SpannableStringBuilder(cityBasic.getLabel());
			// Example: label "Abc, Def" has ", " at index 3, so the span covers index 5 to the end
			// and greys "Def"; a label without ", " keeps the default colour throughout.
			if (posIndex >= 0)
				text.setSpan(new ForegroundColorSpan(Color.GRAY), posIndex+2, cityBasic.getLabel().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			title.setText(text);
			// The more icon is hidden in both kinds of row.
			moreIcon.setVisibility(View.GONE);
		}
		else if (activity.searchResults != null && activity.searchResults.size() == 0)
		{
			if (convertView == null)
			{
				view = activity.inflater.inflate(R.layout.weather_addcity_list_item_layout, parent, false);
			}
			else
			{
				view = convertView;
			}
			final TextView empty = (TextView) view.findViewById(R.id.addcity_list_item_title);
			final ImageView moreIcon = (ImageView) view.findViewById(R.id.addcity_list_item_more);
			String noneString = activity.getString(R.string.none_try_search_again);
			SpannableStringBuilder text = new SpannableStringBuilder(noneString);
			// The whole hint text is greyed, from index 0 to its length.
			text.setSpan(new ForegroundColorSpan(Color.GRAY), 0, noneString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			empty.setText(text);
			moreIcon.setVisibility(View.GONE);
		}
		// When searchResults is null this returns null, but getCount is then 0, so the list asks
		// for no rows.
		return view;
	}
}
