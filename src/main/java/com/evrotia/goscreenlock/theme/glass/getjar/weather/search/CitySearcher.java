/*
 * Both searches read the whole file on the caller's thread and rebuild the given list on each
 * call. They differ only in which column is compared and how.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.search;

import android.content.Context;

import com.evrotia.goscreenlock.theme.glass.getjar.weather.model.WeatherBasic;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Local search in the Chinese cities shipped with the app (assets/china_cities.txt, one place a
 * line: id|name|city|province; the ids are the weather server's). Found places go into the given
 * list as WeatherBasic entries whose label holds the row text "Name, City, Province, China".
 */
public class CitySearcher {

	private static final String CITY_FILE = "china_cities.txt";

	/**
	 * Fills list with the places whose name contains keyword, ignoring case.
	 */
	public static void searchByKeyword(Context context, String keyword, List list) {
		search(context, keyword.toLowerCase(), 1, list);
	}

	/**
	 * Fills list with the places of the city named city (the city itself and its districts).
	 */
	public static void searchByCity(Context context, String city, List list) {
		search(context, city.toLowerCase(), 2, list);
	}

	private static void search(Context context, String text, int column, List list) {
		// Cleared first, so a failed read leaves the list empty or holding the lines matched
		// before the error.
		list.clear();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(context.getAssets().open(CITY_FILE), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// The bar is escaped because split takes a regular expression.
				String[] fields = line.split("\\|");
				String value = fields[column].toLowerCase();
				// Column 1 matches a substring of the name, column 2 the whole city name.
				if (column == 1 ? value.contains(text) : value.equals(text)) {
					StringBuilder label = new StringBuilder(fields[1]);
					// Repeated names are dropped: a row named Chaoyang in city Beijing, province
					// Beijing gives Chaoyang, Beijing, China, and one with all three Beijing gives
					// Beijing, China.
					if (!fields[2].equals(fields[1])) {
						label.append(", ").append(fields[2]);
					}
					if (!fields[3].equals(fields[2])) {
						label.append(", ").append(fields[3]);
					}
					label.append(", China");
					list.add(new WeatherBasic(fields[0], fields[1], fields[3], "China", "+0800", label.toString()));
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
