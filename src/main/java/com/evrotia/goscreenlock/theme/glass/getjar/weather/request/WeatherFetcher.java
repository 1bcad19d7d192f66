/*
 * The caller calls init, optionally setLang, then start, which blocks on the network. Each start
 * replaces the current values and the daily list of the WeatherInfo the fetcher was built with.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.request;

import android.content.Context;
import android.net.Uri;

import com.evrotia.goscreenlock.theme.glass.getjar.weather.model.CurrentWeather;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.model.WeatherInfo;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.search.CitySearchTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the weather of WeatherInfo's city from the weather server, on the caller's thread, and
 * fills the WeatherInfo in.
 */
public final class WeatherFetcher {

	private final Context context;
	private final WeatherInfo weather;
	private final WeatherFetchListener listener;
	private String path;

	public WeatherFetcher(Context context, WeatherInfo weather, WeatherFetchListener listener) {
		this.context = context;
		this.weather = weather;
		this.listener = listener;
	}

	/** Builds the request for the city id. */
	public void init() {
		// Example: city id 101010100 gives /weather?cityId=101010100.
		path = "/weather?cityId=" + Uri.encode(weather.cityId);
	}

	/** The locale name the answer is asked in. */
	public void setLang(String lang) {
		// Must follow init: before it path is null and the result starts with the text null.
		path = path + "&lang=" + Uri.encode(lang);
	}

	/**
	 * The CurrentWeather fields are filled the way WeatherFetchResultHandler reads them: for now,
	 * aqi the temperature, humidity the high, temperature the low, feelsLike the type and
	 * weatherText the text; for a day, humidity the type, temperature the high, feelsLike the
	 * low and weatherText the date.
	 */
	public void start() {
		listener.onStart();
		try {
			JSONObject answer = CitySearchTask.request(context, path);
			// Set before parsing, so a failed parse still updates fetchTime.
			weather.fetchTime = System.currentTimeMillis();
			JSONObject now = answer.getJSONObject("current");
			weather.current.setAqi(now.getInt("temperature"));
			weather.current.setHumidity(now.getInt("high"));
			weather.current.setTemperature((float) now.getDouble("low"));
			weather.current.setFeelsLike(now.getInt("type"));
			weather.current.setWeatherText(now.getString("weatherText"));
			JSONArray days = answer.getJSONArray("daily");
			// Cleared only after the current values have parsed; a failure inside the loop leaves
			// a partial daily list and the new current values.
			weather.daily.clear();
			for (int i = 0; i < days.length(); i++) {
				JSONObject day = days.getJSONObject(i);
				CurrentWeather entry = new CurrentWeather();
				entry.setHumidity(day.getInt("type"));
				entry.setTemperature((float) day.getDouble("high"));
				entry.setFeelsLike((float) day.getDouble("low"));
				entry.setWeatherText(day.getString("date"));
				weather.daily.add(entry);
			}
		} catch (Exception e) {
			// Any failure, including a missing key or a non-200 answer, lands here.
			e.printStackTrace();
			listener.onFail();
			listener.onFinish();
			return;
		}
		// Called outside the try, so an exception thrown by onSuccess is not reported as onFail.
		listener.onSuccess(weather);
		listener.onFinish();
	}
}
