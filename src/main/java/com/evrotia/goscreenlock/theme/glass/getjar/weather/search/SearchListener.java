/*
 * At most one method is called per task, none after a cancel; implementations must switch threads
 * themselves to touch views.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.search;

import com.evrotia.goscreenlock.theme.glass.getjar.weather.model.CategoryNode;

/**
 * Receives the outcome of a CitySearchTask, on the task's own thread.
 */
public interface SearchListener {
	void onSearchResult(CategoryNode node);

	void onNoNetwork();

	void onServerError();

	void onEmptyResult();
}
