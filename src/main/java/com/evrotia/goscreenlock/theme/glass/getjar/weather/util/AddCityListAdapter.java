/*
 * Shows the rows of listItems framed by paging rows: a previous-page row at the top when
 * cityResults has a parent, and a next-page row at the bottom while it is selected. getCount and
 * getView must agree on those extra rows.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.util;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.glass.getjar.R;

/**
 * Same row layout as the search adapter, over listItems and cityResults.
 */
final class AddCityListAdapter extends BaseAdapter
{
	final AddCityActivity	activity;

	AddCityListAdapter(final AddCityActivity activity)
	{
		this.activity = activity;
	}

	public int getCount()
	{
		int count = activity.listItems.size();
		// Example: 5 items with a parent and isSelected gives 7 rows. No items gives 0 rows even
		// with a parent.
		if (activity.cityResults != null && activity.listItems.size() != 0)
		{
			// isSelected marks that more pages follow, which adds the next-page row.
			if (activity.cityResults.isSelected())
			{
				count++;
			}
			if (activity.cityResults.getParent() != null)
			{
				count++;
			}
		}
		return count;
	}

	public Object getItem(final int position)
	{
		return activity.listItems != null ? activity.listItems.get(position) : null;
	}

	public long getItemId(final int position)
	{
		return position;
	}

	public View getView(int position, final View convertView, final ViewGroup parent)
	{
		ItemHolder holder;
		View view = convertView;
		// The holder is built only for a new row and reused through the view's tag afterwards.
		if (view == null)
		{
			view = activity.inflater.inflate(R.layout.weather_addcity_list_item_layout, parent, false);
			holder = new ItemHolder(activity);
			holder.title = (TextView) view.findViewById(R.id.addcity_list_item_title);
			holder.moreIcon = (ImageView) view.findViewById(R.id.addcity_list_item_more);
			view.setTag(holder);
		}
		else
		{
			holder = (ItemHolder) view.getTag();
		}
		// Recycled rows are fully reset on each bind.
		holder.moreIcon.setVisibility(View.GONE);
		if (activity.cityResults != null && activity.cityResults.getParent() != null)
		{
			if (position == 0)
			{
				holder.title.setText(R.string.previous_page);
				holder.title.setGravity(Gravity.CENTER);
				return view;
			}
			// Skip the header row so the position indexes listItems.
			position--;
		}
		if (position >= 0 && position < activity.listItems.size())
		{
			// Items must be CharSequence; any other type fails this cast.
			holder.title.setText((CharSequence) activity.listItems.get(position));
			holder.title.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		}
		else if (position == activity.listItems.size() && activity.listItems.size() != 0)
		{
			// Example: with a parent set and 5 items, position 6 shifts to 5, which equals the
			// size, so it shows the next-page row.
			holder.title.setText(R.string.next_page);
			holder.title.setGravity(Gravity.CENTER);
		}
		return view;
	}
}
