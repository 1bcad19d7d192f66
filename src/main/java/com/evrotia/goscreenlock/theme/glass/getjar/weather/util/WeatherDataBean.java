/*
 * Plain Serializable holder passed between the cache, the service and its broadcast. WeatherLoader
 * fills one bean per cached row and nests the forecast days in the day-0 bean's list, and
 * WeatherService puts the whole bean into the broadcast bundle. The setters do no checking, so
 * null names and any temperature are kept as given.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.util;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The weather of one city as the service keeps, caches and broadcasts it. Temperatures are in
 * Fahrenheit; the forecast list holds one bean per day.
 */
public final class WeatherDataBean implements Serializable {

	/**
	 * Fixed so that Java serialization does not derive a version from the class's shape.
	 */
	private static final long serialVersionUID = 1L;

	private String mCityId;
	private String mCityName;
	/**
	 * Stored as an int even though its setter takes a float.
	 */
	private int mWeatherType;
	private float mWeatherCurrT;
	private float mWeatherHighT;
	private float mWeatherLowT;
	private long mBuildTime;
	private String mWeatherPop;
	private String weekDate;
	/**
	 * Null until set; WeatherLoader sets it only on the day-0 bean it returns.
	 */
	private ArrayList<WeatherDataBean> weatherThemePreList;

	public String getmCityId() {
		return mCityId;
	}

	public void setmCityId(String cityId) {
		mCityId = cityId;
	}

	public String getmCityName() {
		return mCityName;
	}

	public void setmCityName(String cityName) {
		mCityName = cityName;
	}

	public int getmWeatherType() {
		return mWeatherType;
	}

	/**
	 * Truncates toward zero: 3.9 is kept as 3.
	 */
	public void setmWeatherType(float type) {
		mWeatherType = (int) type;
	}

	public float getmWeatherCurrT() {
		return mWeatherCurrT;
	}

	public void setmWeatherCurrT(float currT) {
		mWeatherCurrT = currT;
	}

	public float getmWeatherHighT() {
		return mWeatherHighT;
	}

	public void setmWeatherHighT(float highT) {
		mWeatherHighT = highT;
	}

	public float getmWeatherLowT() {
		return mWeatherLowT;
	}

	public void setmWeatherLowT(float lowT) {
		mWeatherLowT = lowT;
	}

	public long getmBuildTime() {
		return mBuildTime;
	}

	public void setmBuildTime(long buildTime) {
		mBuildTime = buildTime;
	}

	public String getmWeatherPop() {
		return mWeatherPop;
	}

	public void setmWeatherPop(String pop) {
		mWeatherPop = pop;
	}

	/**
	 * Stores the number as its decimal text, so 40 and "40" read back the same.
	 */
	public void setmWeatherPop(int pop) {
		mWeatherPop = String.valueOf(pop);
	}

	public String getWeekDate() {
		return weekDate;
	}

	public void setWeekDate(String date) {
		weekDate = date;
	}

	public ArrayList<WeatherDataBean> getWeatherThemePreList() {
		return weatherThemePreList;
	}

	public void setWeatherThemePreList(ArrayList<WeatherDataBean> list) {
		weatherThemePreList = list;
	}
}
