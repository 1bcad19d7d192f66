/*
 * Applies numbered search messages to AddChinaCityActivity on the handler's thread, holding the
 * activity weakly and ignoring messages once it is gone. The search dialog is dismissed for every
 * message while the activity is not destroyed. Message 2 replaces extraResults with the labels of
 * the node's children and refreshes extraAdapter. Messages 1 and 4 toast an error and hide the
 * tips, and 3 shows the tips.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.glass.getjar.R;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.model.CategoryNode;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.model.WeatherBasic;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

final class SearchResultHandler extends Handler
{
	WeakReference	activityRef;

	public SearchResultHandler(final AddChinaCityActivity activity)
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
		if (activity.searchDialog != null && activity.destroyed == false)
		{
			activity.searchDialog.dismiss();
		}
		switch (msg.what)
		{
			case 2:
				// The list now shows online results (searchMode); searchResult stays null while the old
				// row texts are cleared.
				activity.searchResult = null;
				activity.searchMode = true;
				activity.extraResults.clear();
				activity.searchResult = (CategoryNode) msg.obj;
				// Each child is cast to WeatherBasic, and its label becomes one row text, in child
				// order.
				for (final WeatherBasic city : (ArrayList<WeatherBasic>) activity.searchResult.getChildren())
				{
					activity.extraResults.add(city.getLabel());
				}
				activity.extraAdapter.notifyDataSetChanged();
				// A node that is not copied scrolls the list back to the top; a copied one keeps
				// the current scroll position.
				if (!activity.searchResult.isCopied())
				{
					activity.resultList.setSelection(0);
				}
				break;
			case 1:
				Toast.makeText(activity, R.string.addcity_search_server_error, Toast.LENGTH_SHORT).show();
				activity.setTipsVisible(false);
				break;
			case 3:
				activity.setTipsVisible(true);
				break;
			case 4:
				Toast.makeText(activity, R.string.addcity_search_no_network, Toast.LENGTH_SHORT).show();
				activity.setTipsVisible(false);
				break;
			default:
				break;
		}
		super.handleMessage(msg);
	}
}
