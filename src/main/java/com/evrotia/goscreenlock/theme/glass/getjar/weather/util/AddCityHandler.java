/*
 * Delivers city search outcomes to AddCityActivity, which it holds only through a weak reference.
 * For each message it first dismisses the activity's progress dialog, then acts on msg.what: codes
 * 1 and 4 show an error toast and hide the tips, code 3 shows the tips, and code 2 replaces the
 * list contents with the children of a CategoryNode and refreshes the adapter.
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

/**
 * 添加城市的Handler
 */
final class AddCityHandler extends Handler {
	/**
	 * Weak so that a queued message does not keep a finished activity in memory; once it is
	 * collected, get() returns null and the message is dropped.
	 */
	WeakReference activityRef;

	AddCityHandler(AddCityActivity activity) {
		activityRef = new WeakReference(activity);
	}

	@Override
	public final void handleMessage(Message msg) {
		AddCityActivity activity = (AddCityActivity) activityRef.get();

		if (activity != null) {
			// The dialog is left alone once the activity is marked destroyed, so its window is not
			// touched after teardown.
			if (!activity.destroyed && activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			switch (msg.what) {
				case 1 : {
					Toast.makeText(activity, R.string.addcity_search_server_error, Toast.LENGTH_SHORT).show();
					activity.setTipsVisible(false);
					break;
				}
	
				case 4 : {
					Toast.makeText(activity, R.string.addcity_search_no_network, Toast.LENGTH_SHORT).show();
					activity.setTipsVisible(false);
					break;
				}
	
				case 3 : {
					activity.setTipsVisible(true);
					break;
				}
	
				case 2 : {
					activity.hideKeyboard();
	
					// msg.obj must be a CategoryNode whose children are WeatherBasic items,
					// otherwise the casts below throw ClassCastException.
					activity.cityResults = null;
	
					activity.listItems.clear();
					activity.cityResults = (CategoryNode) msg.obj;
	
					for (WeatherBasic bean : (ArrayList<WeatherBasic>) activity.cityResults.getChildren()) {
						activity.listItems.add(bean.getLabel());
					}
	
					activity.showingResults = true;
					activity.setTipsVisible(false);
					activity.listAdapter.notifyDataSetChanged();
					// The list scrolls back to the first row only for a node that is not a copy.
					if (!activity.cityResults.isCopied()) {
						activity.cityListView.setSelection(0);
					}
					break;
				}
			}
			super.handleMessage(msg);
		}
	}
}
