/*
 * Reuses the popular-city screen's list, loading and insert, and changes only where the rows come
 * from and what a tap does. fetch() builds a server path from the current country and province.
 * The answer holds either cities, which are returned as they are, or child place names, which are
 * wrapped as label-only rows. A tap on a label row goes one level down and reloads, the back key
 * clears the deepest level and reloads, and a tap on a real city falls through to the inherited
 * insert.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.util;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.evrotia.goscreenlock.theme.glass.getjar.weather.model.WeatherBasic;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.search.CitySearchTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Browses the city server's places: countries, then their provinces, then their cities. A place
 * row (no city id) goes down a level, the back key goes up one; a city is picked as on the
 * popular screen.
 */
public class BrowseCityActivity extends PopularcityActivity {
	/**
	 * Null at the top level; the first tap on a place row sets it.
	 */
	private String country;
	/**
	 * Set only once country is set, because a tap fills country first.
	 */
	private String province;

	@Override
	ArrayList fetch() throws Exception {
		String path = "/browse";
		if (country != null) path += "?country=" + URLEncoder.encode(country, "UTF-8");
		// The & is safe because province is only ever set after country has started the query
		// string. Example: country "New Zealand" and province "Otago" give
		// /browse?country=New+Zealand&province=Otago.
		if (province != null) path += "&province=" + URLEncoder.encode(province, "UTF-8");
		JSONObject answer = CitySearchTask.request(this, path);
		if (answer.has("cities")) return CitySearchTask.toCities(answer);
		JSONArray children = answer.getJSONArray("children");
		ArrayList places = new ArrayList();
		for (int i = 0; i < children.length(); i++) {
			// The row carries only the child name, and onItemClick treats a row without a city id
			// as a place.
			places.add(new WeatherBasic(null, null, null, null, null, children.getString(i)));
		}
		return places;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		WeatherBasic place = (WeatherBasic) cityList.get(position);
		if (place.getCityId() != null) {
			super.onItemClick(parent, view, position, id);
			return;
		}
		if (country == null) country = place.getLabel();
		else province = place.getLabel();
		load();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// At the top level back is not consumed, so the activity's normal back handling closes the
		// screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && country != null) {
			if (province != null) province = null;
			else country = null;
			load();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
