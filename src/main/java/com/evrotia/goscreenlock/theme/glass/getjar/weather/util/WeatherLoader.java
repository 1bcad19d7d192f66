/*
 * Reads and writes the cached weather through DatabaseContentProvider. load() queries all rows
 * sorted by day and turns each into a WeatherDataBean. It keeps the day-0 row as the result and
 * attaches the other rows as its forecast list, in day order. notifyWeather() deletes the old rows
 * and inserts the given bean as day 0 and each forecast entry as day 1, 2 and so on. A later
 * load() therefore rebuilds the same shape.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * The cached weather in DatabaseContentProvider: load reads it, notifyWeather replaces it with the
 * newest result.
 */
public final class WeatherLoader {

	private final Context context;

	public WeatherLoader(Context context) {
		this.context = context;
	}

	/** The cached weather with its forecast list, or null when nothing is cached. */
	public WeatherDataBean load() {
		Cursor cursor = context.getContentResolver().query(DatabaseContentProvider.WEATHER_INFO_URI, null,
				null, null, "day");
		if (cursor == null) {
			return null;
		}
		WeatherDataBean current = null;
		try {
			ArrayList<WeatherDataBean> days = new ArrayList<WeatherDataBean>();
			while (cursor.moveToNext()) {
				WeatherDataBean bean = new WeatherDataBean();
				bean.setmCityId(cursor.getString(cursor.getColumnIndex("cityId")));
				bean.setmCityName(cursor.getString(cursor.getColumnIndex("cityName")));
				bean.setmWeatherType(cursor.getInt(cursor.getColumnIndex("type")));
				bean.setmWeatherCurrT(cursor.getFloat(cursor.getColumnIndex("currT")));
				bean.setmWeatherHighT(cursor.getFloat(cursor.getColumnIndex("highT")));
				bean.setmWeatherLowT(cursor.getFloat(cursor.getColumnIndex("lowT")));
				bean.setmBuildTime(cursor.getLong(cursor.getColumnIndex("buildTime")));
				bean.setmWeatherPop(cursor.getString(cursor.getColumnIndex("pop")));
				bean.setWeekDate(cursor.getString(cursor.getColumnIndex("weekDate")));
				// With more than one day-0 row, the last one read wins.
				if (cursor.getInt(cursor.getColumnIndex("day")) == 0) {
					current = bean;
				} else {
					days.add(bean);
				}
			}
			// Without a day-0 row, the forecast rows are read but dropped and null is returned.
			if (current != null) {
				current.setWeatherThemePreList(days);
			}
		} finally {
			cursor.close();
		}
		return current;
	}

	/** Keeps the data as the cached weather, replacing the old cache. */
	public void notifyWeather(WeatherDataBean data) {
		ContentResolver resolver = context.getContentResolver();
		// Runs before any insert, so the old rows are gone before the new set is written.
		resolver.delete(DatabaseContentProvider.WEATHER_INFO_SECOND_URI, null, null);
		resolver.insert(DatabaseContentProvider.WEATHER_INFO_FIRST_URI, toValues(0, data));
		if (data.getWeatherThemePreList() != null) {
			// A forecast of three beans gives rows day 1, 2 and 3 under the day-0 row; a null list
			// writes only day 0.
			for (int i = 0; i < data.getWeatherThemePreList().size(); i++) {
				resolver.insert(DatabaseContentProvider.WEATHER_INFO_FIRST_URI,
						toValues(i + 1, data.getWeatherThemePreList().get(i)));
			}
		}
	}

	/**
	 * The keys match the column names that WeatherDbHelper creates and load() reads back.
	 */
	private static ContentValues toValues(int day, WeatherDataBean bean) {
		ContentValues values = new ContentValues();
		values.put("day", day);
		values.put("cityId", bean.getmCityId());
		values.put("cityName", bean.getmCityName());
		values.put("type", bean.getmWeatherType());
		values.put("currT", bean.getmWeatherCurrT());
		values.put("highT", bean.getmWeatherHighT());
		values.put("lowT", bean.getmWeatherLowT());
		values.put("buildTime", bean.getmBuildTime());
		values.put("pop", bean.getmWeatherPop());
		values.put("weekDate", bean.getWeekDate());
		return values;
	}
}
