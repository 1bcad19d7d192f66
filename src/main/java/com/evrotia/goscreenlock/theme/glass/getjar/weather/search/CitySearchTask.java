/*
 * execute runs run on a new thread. There the task checks connectivity, requests the page, turns
 * the answer into WeatherBasic cities and reports one outcome to the listener unless cancelled.
 * The static request is shared with the locate and weather calls, so the server address, timeouts
 * and error handling are the same for every request.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.search;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evrotia.goscreenlock.theme.glass.getjar.R;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.model.CategoryNode;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.model.WeatherBasic;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.util.AppUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Asks the city server (R.string.weather_server_url) for one page of the cities whose name holds
 * the query, on its own thread. The node's name is the query; its children are the page's cities
 * and it is selected while more pages follow. After CategoryNode.nextPage() a task made with the
 * node loads the next page into the same node.
 */
public class CitySearchTask implements Runnable {
	private final Context context;
	private final SearchListener listener;
	private final CategoryNode node;
	private final String locale;
	/**
	 * Volatile so a cancel from another thread is seen by run.
	 */
	private volatile boolean cancelled = false;

	public CitySearchTask(Context context, SearchListener listener, String query, String locale) {
		this(context, listener, new CategoryNode(), locale);
		node.setName(query);
	}

	/**
	 * For a further page of an existing node; the locale is taken from the app, not passed in.
	 */
	public CitySearchTask(Context context, SearchListener listener, CategoryNode node) {
		this(context, listener, node, AppUtil.getLocaleName(context));
	}

	private CitySearchTask(Context context, SearchListener listener, CategoryNode node, String locale) {
		// The application context keeps the task from holding on to an activity while its thread
		// runs.
		this.context = context.getApplicationContext();
		this.listener = listener;
		this.node = node;
		this.locale = locale;
	}

	public void execute() {
		new Thread(this).start();
	}

	// After a cancel the task reports nothing more
	public void cancelSearch() {
		cancelled = true;
	}

	public void run() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		if (network == null || !network.isConnected()) {
			if (!cancelled) listener.onNoNetwork();
			return;
		}
		JSONObject answer;
		ArrayList cities;
		try {
			// Example: query new york, locale en_US and page 1 give
			// /search?q=new+york&lang=en_US&page=1.
			answer = request(context, "/search?q=" + URLEncoder.encode(node.getName(), "UTF-8")
					+ "&lang=" + URLEncoder.encode(locale, "UTF-8") + "&page=" + node.getPage());
			cities = toCities(answer);
		} catch (Exception e) {
			e.printStackTrace();
			if (!cancelled) listener.onServerError();
			return;
		}
		// A cancel does not interrupt the request itself; its result is only dropped here.
		if (cancelled) return;
		// An empty page leaves the node as it was, so the previous page's children stay.
		if (cities.isEmpty()) {
			listener.onEmptyResult();
			return;
		}
		node.getChildren().clear();
		node.getChildren().addAll(cities);
		// Example: page 2 of 3 pages stays selected; an answer without pages counts as one, so
		// page 1 is not selected.
		node.setSelected(node.getPage() < answer.optInt("pages", 1));
		listener.onSearchResult(node);
	}

	/**
	 * GETs a path of the city server, e.g. "/popular", and returns its JSON answer.
	 */
	public static JSONObject request(Context context, String path) throws IOException, JSONException {
		HttpURLConnection connection = (HttpURLConnection) new URL(
				context.getString(R.string.weather_server_url) + path).openConnection();
		try {
			// Both limits are in milliseconds; a stalled connect or read throws after 15 seconds.
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode() + " for " + path);
			}
			return new JSONObject(AppUtil.readBytesAsUtf8(connection.getInputStream()));
		} finally {
			// Disconnects even on error; the answer string is fully read before this runs.
			connection.disconnect();
		}
	}

	/**
	 * The "cities" of a server answer; each city's row text "City, Province, Country" is its
	 * label, which the lists show.
	 */
	public static ArrayList toCities(JSONObject answer) throws JSONException {
		JSONArray array = answer.getJSONArray("cities");
		ArrayList cities = new ArrayList();
		for (int i = 0; i < array.length(); i++) {
			JSONObject city = array.getJSONObject(i);
			StringBuilder text = new StringBuilder(city.getString("cityName"));
			// optString gives an empty string for an absent key, which the loop skips: Paris with
			// no province in France becomes Paris, France.
			String[] parts = {city.optString("province"), city.optString("country")};
			for (String part : parts) {
				if (part.length() > 0) text.append(", ").append(part);
			}
			cities.add(new WeatherBasic(city.getString("cityId"), city.getString("cityName"),
					city.optString("province"), city.optString("country"), city.optString("timezone"),
					text.toString()));
		}
		return cities;
	}
}
