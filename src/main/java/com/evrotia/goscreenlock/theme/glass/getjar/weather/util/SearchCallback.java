/*
 * Turns search listener callbacks into messages on AddCityActivity's resultHandler. A node with
 * children is sent as message 2 carrying the node. An empty node and an empty result both send 3,
 * no network sends 4, and a server error sends 1.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.util;

import android.os.Message;

import com.evrotia.goscreenlock.theme.glass.getjar.weather.model.CategoryNode;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.search.SearchListener;

final class SearchCallback implements SearchListener
{
	final AddCityActivity	activity;

	SearchCallback(final AddCityActivity activity)
	{
		this.activity = activity;
	}

	public final void onSearchResult(final CategoryNode node)
	{
		// A null node or a null children list throws here.
		if (!node.getChildren().isEmpty())
		{
			// update results
			final Message message = new Message();
			message.what = 2;
			message.obj = node;
			activity.resultHandler.sendMessage(message);
		}
		else
		{
			activity.resultHandler.sendEmptyMessage(3);
		}
	}

	public final void onNoNetwork()
	{
		activity.resultHandler.sendEmptyMessage(4);
	}

	public final void onServerError()
	{
		activity.resultHandler.sendEmptyMessage(1);
	}

	public final void onEmptyResult()
	{
		activity.resultHandler.sendEmptyMessage(3);
	}

}
