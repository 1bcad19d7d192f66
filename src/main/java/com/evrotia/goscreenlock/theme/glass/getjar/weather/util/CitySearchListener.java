package com.evrotia.goscreenlock.theme.glass.getjar.weather.util;

import android.os.Message;

import com.evrotia.goscreenlock.theme.glass.getjar.weather.model.CategoryNode;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.search.SearchListener;

/**
 * Maps search events to activity handler messages: 1 server error, 2 results with the node as obj,
 * 3 no results, 4 no network.
 */
final class CitySearchListener implements SearchListener {
	private final AddChinaCityActivity activity;

	CitySearchListener(AddChinaCityActivity addChinaCityActivity) {
		activity = addChinaCityActivity;
	}

	public final void onSearchResult(CategoryNode categoryNode) {
		// A node with no children is reported like onEmptyResult, as message 3.
		if (!categoryNode.getChildren().isEmpty()) {

			Message msg = new Message();
			msg.what = 2;
			msg.obj = categoryNode;
			activity.handler.sendMessage(msg);
		} else {
			activity.handler.sendEmptyMessage(3);
		}
	}
	public final void onNoNetwork() {
		activity.handler.sendEmptyMessage(4);
	}
	public final void onServerError() {
		activity.handler.sendEmptyMessage(1);
	}
	public final void onEmptyResult() {
		activity.handler.sendEmptyMessage(3);
	}
}
