/*
 * Creates the single weather table on first open. On any version change it drops and recreates the
 * table, which discards every cached row. The database file is weather.db at version 1.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The weather cache behind DatabaseContentProvider: table tb_weather_info, row day 0 the current
 * weather, rows 1.. the forecast days.
 */
public final class WeatherDbHelper extends SQLiteOpenHelper {

	public WeatherDbHelper(Context context) {
		super(context, "weather.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE tb_weather_info (day INTEGER, cityId TEXT, cityName TEXT, type INTEGER,"
				+ " currT REAL, highT REAL, lowT REAL, buildTime INTEGER, pop TEXT, weekDate TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any upgrade starts from an empty table, and the cache fills again on the next
		// notifyWeather.
		db.execSQL("DROP TABLE IF EXISTS tb_weather_info");
		onCreate(db);
	}
}
