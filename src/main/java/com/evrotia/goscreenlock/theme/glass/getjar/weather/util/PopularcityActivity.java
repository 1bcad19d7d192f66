/*
 * Shows a list of cities read from the server and stores the one the user taps. load() shows a
 * progress dialog, runs fetch() on a new thread, and posts the result back through a main-thread
 * Handler. That Handler either replaces cityList and refreshes the adapter or shows a server-error
 * toast. A tap copies the city's fields into ContentValues and starts an asynchronous insert
 * through CityQueryHandler, with the city as cookie. Subclasses change the rows by overriding
 * fetch() and the tap by overriding onItemClick.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.glass.getjar.R;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.model.WeatherBasic;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.search.CitySearchTask;

import java.util.ArrayList;

/**
 * The popular cities of the city server. A picked city is stored in MyProvider through
 * CityQueryHandler, which then closes this screen and, by its result, the AddCityActivity below.
 */
public class PopularcityActivity extends Activity implements AdapterView.OnItemClickListener {
	/**
	 * Only the posted main-thread runnable replaces it, and it replaces the whole list, so a
	 * failed load keeps the previous rows.
	 */
	ArrayList cityList = new ArrayList();
	LayoutInflater inflater;
	boolean insertIfMissing = false;
	/**
	 * Each load() replaces it; onItemClick shows the latest one again while the insert runs.
	 */
	ProgressDialog progressDialog;
	private CityListAdapter adapter;
	private CityQueryHandler queryHandler;
	/**
	 * Created in the field initializer while the activity is built on the main thread, so its
	 * posts run there.
	 */
	private Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_city_list_layout);
		inflater = getLayoutInflater();
		adapter = new CityListAdapter(this);
		ListView listView = (ListView) findViewById(R.id.city_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		queryHandler = new CityQueryHandler(this, getContentResolver());
		// Runs last, after the adapter is attached, because the posted result calls
		// notifyDataSetChanged on it.
		load();
	}

	// The rows of this screen, read from the server off the main thread
	ArrayList fetch() throws Exception {
		return CitySearchTask.toCities(CitySearchTask.request(this, "/popular"));
	}

	void load() {
		progressDialog = ProgressDialog.show(this, getString(R.string.addcity_search_dialog_title),
				getString(R.string.addcity_serach_dialog_content));
		new Thread() {
			public void run() {
				// Stays null when fetch throws, and that null is what the runnable tests to show
				// the error toast.
				ArrayList rows = null;
				try {
					rows = fetch();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Copied into a final local because the anonymous Runnable can capture only final
				// variables.
				final ArrayList result = rows;
				handler.post(new Runnable() {
					public void run() {
						// Dismissed before either outcome; dismissProgressDialog skips it when the
						// activity is finishing.
						dismissProgressDialog(PopularcityActivity.this);
						if (result == null) {
							Toast.makeText(PopularcityActivity.this, R.string.addcity_search_server_error, Toast.LENGTH_SHORT).show();
							return;
						}
						cityList = result;
						adapter.notifyDataSetChanged();
					}
				});
			}
		}.start();
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		WeatherBasic city = (WeatherBasic) cityList.get(position);
		ContentValues values = new ContentValues();
		// Columns 3 to 7 of MyProvider.COLUMNS take id, name, country, province and timezone in
		// that order; no other column is set here.
		values.put(MyProvider.COLUMNS[3], city.getCityId());
		values.put(MyProvider.COLUMNS[4], city.getCityName());
		values.put(MyProvider.COLUMNS[5], city.getCountry());
		values.put(MyProvider.COLUMNS[6], city.getProvince());
		values.put(MyProvider.COLUMNS[7], city.getTimezone());
		progressDialog.show();
		// Token 0 with the tapped city as cookie, so the completion callback gets the city object
		// back.
		queryHandler.startInsert(0, city, MyProvider.CONTENT_URI, values);
	}

	static void dismissProgressDialog(PopularcityActivity activity) {
		// Does nothing when no dialog has been made yet or the activity is finishing.
		if (activity.progressDialog != null && !activity.isFinishing()) {
			activity.progressDialog.dismiss();
		}
	}
}
