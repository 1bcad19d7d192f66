/*
 * Lets the user choose a city and save it. Tapping a popular city swaps the grid to matches from
 * CitySearcher.searchByCity, and tapping a match picks it. Typing fills the list with local
 * keyword matches. Tapping the list header runs an online CitySearchTask whose paged,
 * parent-linked CategoryNode results are browsed in searchMode. The current-city button starts
 * LocationFinder, retrying up to three steps. Picks from the grid or list go through selectCity,
 * which saves via WeatherStore and finishes. currentList and searchMode decide what clicks and the
 * back key do.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.glass.getjar.R;
import com.evrotia.goscreenlock.theme.glass.getjar.util.ActionUtils;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.location.LocationFinder;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.model.CategoryNode;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.model.WeatherBasic;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.search.CitySearchTask;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.search.CitySearcher;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.search.SearchListener;

import java.util.ArrayList;
import java.util.List;

public class AddChinaCityActivity extends Activity implements
		TextWatcher, View.OnClickListener, View.OnKeyListener, AdapterView.OnItemClickListener {

	// 当前城市View
	View currentCityView;
	// “获取当前城市”按钮
	ImageView targetIcon;
	// 搜索当前位置时的ProgressBar
	ProgressBar currentCityProgress;
	// 标题Label
	private TextView titleLabel;
	// 搜索按钮
	private ImageView searchSubmit;
	// 搜索输入框
	private EditText searchInput;
	// 热门城市List
	private GridView popularGrid;
	private GridCityAdapter popularAdapter;
	// 热门城市数据List
	private List popularCities;
	// 广告View
	View adView;
	// 搜索结果或者热门城市提示的布局
	private RelativeLayout searchResultLayout;
	private RelativeLayout popularCityLayout;

	// 当前的任务，一次只要有一个任务就可以了
	CitySearchTask searchTask = null;
	/**
	 * Not read or written by any method in this class.
	 */
	boolean pendingSearch = false;
	/**
	 * When true, list clicks walk searchResult's parent, children and pages, and the back key
	 * reruns the local keyword search; showSearchResults resets it to false.
	 */
	boolean searchMode = false;
	// dummy focus 对象
	private ImageButton dummyFocus;

	// listener 对象
	private SearchListener searchListener = new CitySearchListener(this);

	// 系统语言变更的广播接收器
	private BroadcastReceiver localeReceiver;
	// 搜索结果列表及相关项目
	ListView resultList;
	private LinearLayout searchHeader;
	private TextView keywordView;
	/**
	 * Rows for extraAdapter; a list click whose adjusted index equals this list's size is taken as
	 * the next-page row.
	 */
	ArrayList extraResults;
	SearchResultAdapter extraAdapter;
	private ChinaCityAdapter resultAdapter;

	// 搜索结果对象
	CategoryNode searchResult;

	/**
	 * Created on the first header click and reused when a next page is requested, so a page
	 * request before any header click shows no dialog.
	 */
	ProgressDialog searchDialog;

	// 搜索提示内容
	private TextView searchTipLabel;
	private TextView searchTip1;
	private TextView searchTip2;
	private TextView searchTip3;
	/**
	 * Rows behind resultAdapter in local mode; list position p maps to index p - 1 because the
	 * header holds position 0.
	 */
	List searchResults;

	/**
	 * Either popularCities or searchedCities; onItemClick and onKeyDown compare it with equals,
	 * which for lists compares elements in order.
	 */
	List currentList;
	// 数据搜索后的数据List
	private List searchedCities;
	private List searchHits;
	// message handler
	ChinaCityHandler messageHandler;
	/**
	 * Receives message 2 carrying searchResult's parent when the user steps back a level.
	 */
	SearchResultHandler handler = new SearchResultHandler(this);

	LayoutInflater inflater;

	/**
	 * Builds the screen. popularCities is filled from the hot_location array before the grid shows
	 * it. LocationFinder is created with the current locale name. The header is added before
	 * setAdapter, so every list position is one past its row index.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_act_add_china_city_layout);

		inflater = this.getLayoutInflater();
		currentCityView = findViewById(R.id.add_china_city_title_curcity);
		currentCityView.setOnClickListener(this);

		targetIcon = (ImageView) currentCityView
				.findViewById(R.id.add_china_city_target);
		currentCityProgress = (ProgressBar) currentCityView
				.findViewById(R.id.add_china_city_curcity_progress);

		searchResultLayout = (RelativeLayout) findViewById(R.id.search_city_label);
		popularCityLayout = (RelativeLayout) findViewById(R.id.search_city_label);

		searchInput = (EditText) findViewById(R.id.add_china_city_search_input);
		searchInput.addTextChangedListener(this);
		searchInput.setOnKeyListener(this);
		searchSubmit = (ImageView) findViewById(R.id.add_china_city_search_submit);
		searchSubmit.setOnClickListener(this);

		// dummy focus 对象
		dummyFocus = (ImageButton) findViewById(R.id.add_china_city_search_dummy);

		resultList = (ListView) findViewById(R.id.add_china_city_list);
		resultAdapter = new ChinaCityAdapter(this);
		resultList.setOnItemClickListener(this);

		// Gives focus to the dummy button so the search input does not start focused; hideKeyboard
		// repeats this.
		dummyFocus.requestFocus();

		// 显示热门城市
		popularGrid = (GridView) findViewById(R.id.add_china_city_grid);
		popularAdapter = new GridCityAdapter(this);
		popularGrid.setAdapter(popularAdapter);
		popularGrid.setOnItemClickListener(this);

		titleLabel = (TextView) findViewById(R.id.china_popular_city_label);
		titleLabel.setText(getResources().getString(
				R.string.addcity_popular_city_label));
		popularCities = new ArrayList();
		searchHits = new ArrayList();
		this.searchedCities = new ArrayList();

		// Cleared first because loadHotCities only fills an empty list.
		this.popularCities.clear();
		loadHotCities();

		showPopularCities(popularCities);

		messageHandler = new ChinaCityHandler(this);

		loading = false;
		locationProvider = new LocationFinder(this, AppUtil.getLocaleName(this));
		locationHandler = new ChinaCityHandler(this);

		cityQueryHandler = new ChinaCityQueryHandler(this, getContentResolver());

		extraResults = new ArrayList();
		extraAdapter = new SearchResultAdapter(this);

		searchHeader = (LinearLayout) inflater.inflate(
				R.layout.weather_add_china_city_list_header, null);
		searchHeader.setOnClickListener(this);
		keywordView = (TextView) searchHeader
				.findViewById(R.id.add_china_city_keyword);
		// The header is row 0, and clicking it starts the online search, so list handlers skip
		// position 0.
		resultList.addHeaderView(searchHeader);
		resultList.setAdapter(resultAdapter);

		searchTipLabel = (TextView) findViewById(R.id.add_china_city_search_tip_label);
		searchTip1 = (TextView) findViewById(R.id.add_china_city_search_tip_1);
		searchTip2 = (TextView) findViewById(R.id.add_china_city_search_tip_2);
		searchTip3 = (TextView) findViewById(R.id.add_china_city_search_tip_3);

		adView = findViewById(R.id.weather_guanggao_china);
		adView.setOnClickListener(new AdClickListener(this));

	}

	/**
	 * Stores the list and puts resultAdapter back on the list, replacing extraAdapter if online
	 * results were showing, and leaves local mode active.
	 */
	private void showSearchResults(List list) {
		this.searchResults = list;
		if (titleLabel != null) {
			titleLabel.setText(getResources().getString(
					R.string.addcity_search_result_label));
		}
		resultList.setAdapter(resultAdapter);
		searchMode = false;
	}

	/**
	 * Setting currentList here is what switches grid taps between expanding a popular city and
	 * picking a match.
	 */
	private void showPopularCities(List list) {
		this.currentList = list;
		if (titleLabel != null) {
			titleLabel.setText(getResources().getString(
					R.string.addcity_popular_city_label));
		}
		popularGrid.setAdapter(popularAdapter);
	}

	/**
	 * Each hot_location string becomes a WeatherBasic with only the second constructor argument
	 * set; nothing happens if the list already has entries.
	 */
	private void loadHotCities() {
		WeatherBasic city;
		if (popularCities.size() == 0) {
			String[] hot_location = getResources().getStringArray(
					R.array.hot_location);
			for (int i = 0; i < hot_location.length; i++) {
				city = new WeatherBasic(null, hot_location[i], null, null, null,
						null);
				popularCities.add(city);
			}
		}

	}

	/**
	 * 隐藏软键盘
	 */
	private void hideKeyboard() {
		// Focus then moves to the dummy button so the input does not keep the cursor.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
		dummyFocus.requestFocus();
	}

	/**
	 * holder.position is 1 for grid and local list picks and 2 for online results.
	 */
	void selectCity(CityWeatherHolder holder) {
		WeatherStore.saveCity(this, holder.weather);
		finish();
	}

	@Override
	public void onClick(View view) {
		if (view.equals(currentCityView)) {
			// The icon is hidden while locating, so taps during an attempt do nothing until
			// resetCurrentCityButton shows it again.
			if (targetIcon.getVisibility() == View.VISIBLE) {
				currentCityView.setClickable(false);
				targetIcon.setVisibility(View.GONE);
				currentCityProgress.setVisibility(View.VISIBLE);

				// The first attempt uses level 0, step 1 and timeout 15.
				loading = true;
				// The first attempt uses level 0, step 1 and a 15 timeout. retryLocation
				// escalates from here.
				requestCity(0, 1, 15);
			}
		} else if (view.equals(searchSubmit)) {

			// Setting empty text fires onTextChanged with length 0, which clears searchHits before
			// the grid returns.
			searchInput.setText("");
			hideKeyboard();
			popularGrid.setVisibility(View.VISIBLE);
			resultList.setVisibility(View.GONE);
			searchResultLayout.setVisibility(View.GONE);
			popularCityLayout.setVisibility(View.VISIBLE);
			showPopularCities(popularCities);
		} else if (view.equals(searchHeader)) {
			// Any running task is cancelled first, so only one online search runs at a time.
			String location = searchInput.getText().toString();
			if (searchTask != null) {
				searchTask.cancelSearch();
			}
			searchTask = new CitySearchTask(this, searchListener, location,
					AppUtil.getLocaleName(this));
			searchTask.execute();
			hideKeyboard();

			String title = getResources().getString(
					R.string.addcity_search_dialog_title);
			String content = getResources().getString(
					R.string.addcity_serach_dialog_content);
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setTitle(title);
			dialog.setMessage(content);
			dialog.setOnDismissListener(null);
			this.searchDialog = dialog;
			searchDialog.setOnDismissListener(new DismissListener(this));
			searchDialog.show();
			// In searchMode the list already uses extraAdapter, so only its rows are cleared;
			// otherwise the list is switched to it.
			if (searchMode) {
				extraResults.clear();
				extraAdapter.notifyDataSetChanged();
			} else {
				resultList.setAdapter(extraAdapter);
			}
			setTipsVisible(false);
		}

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Empty text returns to the grid. Any other text shows the list, searches locally into
		// searchHits, and copies the keyword into the header.
		String location = s.toString();
		if (location.length() == 0) {
			this.searchHits.clear();
			resultList.setVisibility(View.GONE);
			popularGrid.setVisibility(View.VISIBLE);
			searchResultLayout.setVisibility(View.GONE);
			popularCityLayout.setVisibility(View.VISIBLE);
			showSearchResults(searchHits);
			if (titleLabel != null) {
				titleLabel.setText(getResources().getString(
						R.string.addcity_popular_city_label));
			}
		} else {
			searchResultLayout.setVisibility(View.VISIBLE);
			popularCityLayout.setVisibility(View.GONE);
			if (popularGrid.getVisibility() == View.VISIBLE) {
				popularGrid.setVisibility(View.GONE);
			}

			if (resultList.getVisibility() == View.GONE) {
				resultList.setVisibility(View.VISIBLE);
			}

			CitySearcher.searchByKeyword(this, s.toString(), this.searchHits);
			showSearchResults(searchHits);
			setTipsVisible(false);
			keywordView.setText(s);
		}
	}

	/**
	 * INVISIBLE rather than GONE keeps the tips' space in the layout.
	 */
	void setTipsVisible(boolean visible) {
		if (visible) {
			searchTipLabel.setVisibility(View.VISIBLE);
			searchTip1.setVisibility(View.VISIBLE);
			searchTip2.setVisibility(View.VISIBLE);
			searchTip3.setVisibility(View.VISIBLE);
		} else {
			searchTipLabel.setVisibility(View.INVISIBLE);
			searchTip1.setVisibility(View.INVISIBLE);
			searchTip2.setVisibility(View.INVISIBLE);
			searchTip3.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (v == searchInput) {
			// Enter only hides the keyboard and consumes the key; it starts no search, since the
			// list already updates per keystroke.
			if (keyCode == KeyEvent.KEYCODE_ENTER
					&& event.getAction() == KeyEvent.ACTION_DOWN) {

				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(searchInput.getWindowToken(),
						0);
				return true;
			}
		}

		return false;
	}

	/**
	 * Back first leaves the list: local mode returns to the popular grid, searchMode reruns the
	 * local keyword search. If the grid shows expanded matches, back restores the popular cities.
	 * Otherwise the default handling runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (resultList.getVisibility() == View.VISIBLE) {
				setTipsVisible(false);
				if (!searchMode) {
					this.searchHits.clear();
					resultList.setVisibility(View.GONE);
					popularGrid.setVisibility(View.VISIBLE);
					searchResultLayout.setVisibility(View.GONE);
					popularCityLayout.setVisibility(View.VISIBLE);
					showPopularCities(popularCities);
					searchInput.setText("");

				} else {
					CitySearcher.searchByKeyword(this, searchInput
							.getText().toString(), this.searchHits);
					showSearchResults(searchHits);
				}
				return true;
			} else if (popularGrid.getVisibility() == View.VISIBLE
					&& currentList.equals(searchedCities)) {
				showPopularCities(popularCities);
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onItemClick(AdapterView parent, View clickView, int position,
			long id) {
		// Grid positions index currentList directly, with no header offset.
		if (parent instanceof GridView) {
			if (this.currentList != null && position >= 0
					&& position < this.currentList.size()) {

				WeatherBasic weather = (WeatherBasic) currentList.get(position);

				// Example: tapping position 0 looks up popularCities[0]'s city name, fills
				// searchedCities and shows it; a second tap on that grid then picks a city.
				if (currentList.equals(popularCities)) {
					CitySearcher.searchByCity(this,
							weather.getCityName(), searchedCities);
					showPopularCities(searchedCities);
				} else if (currentList.equals(searchedCities)) {
					CityWeatherHolder holder = new CityWeatherHolder();
					holder.weather = weather;
					holder.position = 1;

					selectCity(holder);
				}
			}
		} else {
			if (parent instanceof ListView) {
				if (!this.searchMode) {
					// Position 0 is the header, so valid rows run 1 to size; position 3 picks
					// searchResults index 2.
					if (this.searchResults != null && position > 0
							&& position <= searchResults.size()) {
						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(
								searchInput.getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);

						WeatherBasic basic = (WeatherBasic) searchResults
								.get(position - 1);

						CityWeatherHolder holder = new CityWeatherHolder();
						holder.weather = basic;
						holder.position = 1;
						selectCity(holder);
					}
				} else {
					if (searchResult != null) {
						// With a parent, adjusted index 0 is the step-back row and children start
						// at 1. Example: position 2 gives sub 1, then 0, the first child. Without
						// a parent, position 2 is the second child.
						int sub = position - 1;
						// 点击列表头不做处理
						if (position == 0) {
							return;
						}

						// 有上级节点时，第一项返回上级
						if (searchResult.getParent() != null) {
							if (sub == 0) {
								Message msg = new Message();
								msg.what = 2;
								msg.obj = searchResult.getParent();
								handler.sendMessage(msg);
								return;
							}
							sub--;
						}

						// The row after the last result requests the next page, rerunning the
						// search on the same node.
						if (sub == this.extraResults.size()) {
							searchResult.nextPage();
							if (searchTask != null) {
								searchTask.cancelSearch();
							}
							searchTask = new CitySearchTask(this,
									searchListener, searchResult);
							searchTask.execute();
							if (searchDialog != null) {
								searchDialog
										.setTitle(getResources()
												.getString(
														R.string.addcity_search_dialog_title));
								searchDialog
										.setMessage(getResources()
												.getString(
														R.string.addcity_serach_dialog_content));
								searchDialog.show();
							}
						} else {
							// Any other index picks that child of searchResult.
							CityWeatherHolder holder = new CityWeatherHolder();
							holder.weather = (WeatherBasic) searchResult
									.getChildren().get(sub);
							holder.position = 2;
							selectCity(holder);
						}
					}
				}

			}
		}

	}

	/**
	 * Receives message 5 from retryLocation when the last step fails.
	 */
	ChinaCityHandler locationHandler;

	// location provider
	LocationFinder locationProvider;

	// 定位中
	boolean loading;

	/**
	 * Set in onDestroy; showErrorDialog checks it so no dialog is shown for a finished activity.
	 */
	boolean destroyed;

	private ChinaCityQueryHandler cityQueryHandler;

	/**
	 * Cancels any location attempt and online search still running, and unregisters the receiver
	 * that onPause registered.
	 */
	@Override
	protected void onDestroy() {
		destroyed = true;
		if (locationProvider != null) {
			locationProvider.cancel();
		}
		if (searchTask != null) {
			searchTask.cancelSearch();
		}

		if (localeReceiver != null) {
			this.unregisterReceiver(localeReceiver);
		}
		super.onDestroy();
	}

	/**
	 * Unregisters the receiver from the last onPause, since a new one is registered at each pause.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (localeReceiver != null) {
			this.unregisterReceiver(localeReceiver);
		}
		// The ad view is hidden whenever that package is installed.
		if (adView != null
				&& ActionUtils.isAppInstalled(this, "com.gau.go.launcherex.gowidget.weatherwidget")) {
			adView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		IntentFilter filter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
		// A new receiver is made at each pause; onResume or onDestroy unregisters it.
		localeReceiver = new FinishReceiver(this);
		registerReceiver(localeReceiver, filter);
	}

	/**
	 * The listener is given level and step so it can pass them to retryLocation after a failure.
	 */
	final void requestCity(int level, int step, int timeout) {
		locationProvider.startLocating(level, step, timeout,
				new ChinaCityLocationListener(this, level, step));
	}

	// 定位失败后按步骤重试，最后一步失败时通知handler
	void retryLocation(int level, int step, int errorCode) {
		// Step 1 retries with step 2 and a 15 timeout; step 2 retries with step 3 and a 50
		// timeout. Errors 6 or 7 at step 1, and 1 or 2 at step 2, keep the current level; any
		// other error moves the level to the step number. Step 3 gives up by sending message 5.
		switch (step) {
		case 1:
			// Example: step 1 failing with error 3 at level 0 calls requestCity(1, 2, 15); if that
			// fails with error 1, requestCity(1, 3, 50) follows.
			if (errorCode != 6 && errorCode != 7) {
				requestCity(step, 2, 15);
			} else {
				requestCity(level, 2, 15);
			}
			break;
		case 2:
			if (errorCode != 2 && errorCode != 1) {
				requestCity(step, 3, 50);
			} else {
				requestCity(level, 3, 50);
			}
			break;
		case 3:
			locationHandler.sendEmptyMessage(5);
			break;
		default:
			break;
		}
	}

	/**
	 * The dialog shows the given message with one OK button that has no handler.
	 */
	void showErrorDialog(String message) {
		if (!destroyed) {
			new AlertDialogBuilder(this).setDefaultTitle().setMessage(message)
					.setPositiveButton(R.string.button_ok, null).show();
		}
	}

	/**
	 * Undoes what onClick set when locating started, so the button can be tapped again.
	 */
	void resetCurrentCityButton() {
		currentCityProgress.setVisibility(View.GONE);
		targetIcon.setVisibility(View.VISIBLE);
		currentCityView.setClickable(true);
	}

}
