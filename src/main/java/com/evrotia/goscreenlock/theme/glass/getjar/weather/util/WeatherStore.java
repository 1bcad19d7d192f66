/*
 * Reads and writes weather settings through MyProvider.CONTENT_URI, one column per setting: 0 the
 * temperature scale, 1 the location mode, 2 the last update time, 3 to 7 the saved city, and 8 the
 * manual-to-auto flag. Each reader queries the whole URI, reads the first row, closes the cursor,
 * and falls back to a default when the cursor is null or empty or the value fails to parse. Each
 * writer inserts a ContentValues holding only its own columns.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.evrotia.goscreenlock.theme.glass.getjar.weather.model.WeatherBasic;

public final class WeatherStore {
	/**
	 * The temperature scale: 0 follows the locale, 1 is Fahrenheit, 2 is Celsius.
	 */
	public static int getTemperatureScale(Context context) {
		Cursor cursor = context.getContentResolver().query(MyProvider.CONTENT_URI, null, null,
				null, null);
		if (null != cursor) {
			try {
				// With an empty cursor, reading the column throws and the catch returns 0. A
				// non-numeric value also returns 0.
				cursor.moveToFirst();
				return Integer.parseInt(cursor.getString(cursor
						.getColumnIndex(MyProvider.COLUMNS[0])));
			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			} finally {
				cursor.close();
			}
		}
		return 0;
	}

	/**
	 * The city mode: 1 locates the city automatically, 0 uses the chosen city.
	 */
	public static int getLocationMode(Context context) {
		Cursor cursor = context.getContentResolver().query(MyProvider.CONTENT_URI, null, null,
				null, null);
		if (null != cursor) {
			try {
				// An empty cursor, a null cursor and a failed parse all return 1, so automatic
				// locating is the default.
				if (cursor.moveToFirst()) {
					return Integer.parseInt(cursor.getString(cursor
							.getColumnIndex(MyProvider.COLUMNS[1])));
				} else {
					return 1;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return 1;
			} finally {
				cursor.close();
			}
		}
		return 1;
	}

	/**
	 * 获取当前天气信息的更新时间
	 */
	public static long getLastUpdateTime(Context context) {
		Cursor cursor = context.getContentResolver().query(MyProvider.CONTENT_URI, null, null,
				null, null);
		if (null != cursor) {
			try {
				cursor.moveToFirst();
				// ServiceHandler stores this as decimal milliseconds on message 512. Any failure
				// returns 1L, one millisecond after the epoch.
				return Long.parseLong(cursor.getString(cursor
						.getColumnIndex(MyProvider.COLUMNS[2])));
			} catch (Exception e) {
				e.printStackTrace();
				return 1L;
			} finally {
				cursor.close();
			}
		}
		return 1L;
	}

	/**
	 * 保存手动选择的城市
	 */
	public static void saveCity(Context context, WeatherBasic city) {
		ContentValues adb = new ContentValues();
		adb.put(MyProvider.COLUMNS[3], city.getCityId());
		adb.put(MyProvider.COLUMNS[4], city.getCityName());
		adb.put(MyProvider.COLUMNS[5], city.getCountry());
		adb.put(MyProvider.COLUMNS[6], city.getProvince());
		adb.put(MyProvider.COLUMNS[7], city.getTimezone());
		context.getContentResolver().insert(MyProvider.CONTENT_URI, adb);
	}

	/**
	 * 获取手动选择的城市
	 */
	public static WeatherBasic getSavedCity(Context context) {
		Cursor cursor = context.getContentResolver().query(MyProvider.CONTENT_URI, null, null,
				null, null);
		// Fields left unset keep WeatherBasic's defaults. An exception partway through keeps the
		// fields already filled.
		WeatherBasic city = new WeatherBasic();
		if (null != cursor) {
			try {
				cursor.moveToFirst();
				city.setCityId(cursor.getString(cursor.getColumnIndex(MyProvider.COLUMNS[3])));
				city.setCityName(cursor.getString(cursor.getColumnIndex(MyProvider.COLUMNS[4])));
				city.setCountry(cursor.getString(cursor.getColumnIndex(MyProvider.COLUMNS[5])));
				city.setProvince(cursor.getString(cursor.getColumnIndex(MyProvider.COLUMNS[6])));
				city.setTimezone(cursor.getString(cursor.getColumnIndex(MyProvider.COLUMNS[7])));
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}
		// A null, empty or whitespace-only id returns null, so callers never get a city without an
		// id.
		if (null != city.getCityId() && city.getCityId().trim().length() > 0) {
			return city;
		} else {
			return null;
		}
	}

	/**
	 * Saves the manual-to-auto flag: 1 after the user switches from a chosen city to automatic.
	 */
	public static void saveManToAuto(Context context, int num) {
		ContentValues adb = new ContentValues();
		// Stored as a decimal string to match Integer.parseInt in getManToAuto.
		adb.put(MyProvider.COLUMNS[8], num + "");
		context.getContentResolver().insert(MyProvider.CONTENT_URI, adb);
	}

	/**
	 * The manual-to-auto flag that saveManToAuto stores.
	 */
	public static int getManToAuto(Context context) {
		Cursor cursor = context.getContentResolver().query(MyProvider.CONTENT_URI, null, null,
				null, null);
		if (null != cursor) {
			try {
				// An empty or null cursor returns 1. A parse failure leaves the catch and reaches
				// the final return 1.
				if (cursor.moveToFirst()) {
					return Integer.parseInt(cursor.getString(cursor
							.getColumnIndex(MyProvider.COLUMNS[8])));
				} else {
					return 1;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}
		return 1;
	}

}
