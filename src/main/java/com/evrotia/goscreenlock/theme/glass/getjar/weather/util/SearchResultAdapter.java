/*
 * Lists the online search labels of AddChinaCityActivity held in extraResults. A previous-page row
 * comes first when searchResult has a parent, and a next-page row follows the labels when
 * searchResult is selected. Rows come from one layout and are recycled through an ItemHolder
 * stored in the view's tag.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.util;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.glass.getjar.R;

final class SearchResultAdapter extends BaseAdapter
{
	final AddChinaCityActivity	activity;

	SearchResultAdapter(final AddChinaCityActivity activity)
	{
		this.activity = activity;
	}

	public int getCount()
	{
		int count = activity.extraResults.size();
		// Example: three labels with a selected node that has a parent give 5 rows: previous page,
		// three labels, next page. With no labels, both extra rows are dropped.
		if (activity.searchResult != null && activity.extraResults.size() != 0)
		{
			if (activity.searchResult.isSelected())
			{
				count++;
			}
			if (activity.searchResult.getParent() != null)
			{
				count++;
			}
		}
		return count;
	}

	public Object getItem(final int position)
	{
		return null;
	}

	public long getItemId(final int position)
	{
		return position;
	}

	public View getView(int position, final View convertView, final ViewGroup parent)
	{
		ItemHolder holder;
		View view = convertView;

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
		// The icon visibility and the gravity are set on every path, because recycled rows keep
		// whatever the previous row set.
		holder.moreIcon.setVisibility(View.GONE);
		if (activity.searchResult != null && activity.searchResult.getParent() != null)
		{
			if (position == 0)
			{
				holder.title.setText(R.string.previous_page);
				holder.title.setGravity(Gravity.CENTER);
				return view;
			}
			// Shifting by one maps list positions after the previous-page row onto extraResults
			// indices.
			position--;
		}
		if (position >= 0 && position < activity.extraResults.size())
		{
			holder.title.setText((CharSequence) activity.extraResults.get(position));
			holder.title.setGravity(Gravity.CENTER_VERTICAL);
		}
		else if (position == activity.extraResults.size() && activity.extraResults.size() != 0)
		{
			holder.title.setText(R.string.next_page);
			holder.title.setGravity(Gravity.CENTER);
		}
		return view;
	}
}
