/*
 * Lets the user choose a weather city in three ways: locating the device, typing a text search, or
 * opening the popular-city and browse-city screens from the two fixed root rows of the list.
 * Locating runs in stages through locate and onLocateFailed, and the locate button is swapped for
 * a progress bar until resetLocateButton restores it. Text searches and result paging share one
 * CitySearchTask at a time while a ProgressDialog is shown, and dismissProgressDialog later closes
 * it. Picking a result city saves it with WeatherStore and finishes the activity, and the
 * destroyed flag stops dialogs from being shown or dismissed after onDestroy.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.glass.getjar.R;
import com.evrotia.goscreenlock.theme.glass.getjar.util.ActionUtils;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.location.LocationFinder;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.model.CategoryNode;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.model.WeatherBasic;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.search.CitySearchTask;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.search.SearchListener;

import java.util.ArrayList;

/**
 * Acts as its own click, list-item and editor-action listener, so each handler first checks which
 * view raised the event.
 */
public class AddCityActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener ,TextView.OnEditorActionListener{
	View currentCityView;
	ImageView locateIcon;
	
	private ImageView searchButton;
	private EditText searchInput;
	private TextView searchTips;
	
	ListView cityListView;
	AddCityListAdapter listAdapter;
	
	private TextView emptyLabel;
	private ImageView divider;
	private TextView searchTipLabel;
	private TextView searchTip1;
	private TextView searchTip2;
	private TextView searchTip3;
	/**
	 * Counts IME_NULL events from the search field; whether the count is odd or even decides which
	 * of them start a search.
	 */
	private int enterCount = 0;
	
	/**
	 * Row labels, starting with the two root entries that onKeyDown puts back; onItemClick
	 * compares positions against its size to find the more-results row.
	 */
	ArrayList listItems;
	
	ProgressBar progressBar;
	ProgressDialog progressDialog;
	
	/**
	 * Checked before showing or dismissing dialogs so that none are touched once onDestroy has
	 * run.
	 */
	boolean destroyed = false;
	
	View adView;
	
	/**
	 * False while the list shows the two root rows; onItemClick and onKeyDown change their
	 * behaviour on it.
	 */
	boolean showingResults;
	
	CityHandler cityHandler;
	
	private AddCityQueryHandler queryHandler;
	
	LayoutInflater inflater;
	
	private BroadcastReceiver localeReceiver;
	private PopupWindow popup;

	/**
	 * Category whose children are listed as results, or null at root level; its parent and its
	 * paging drive onItemClick.
	 */
	CategoryNode cityResults;
	
	/**
	 * At most one search is kept: search and the paging branch cancel this task before replacing
	 * it.
	 */
	CitySearchTask searchTask = null;

	boolean fetching = false;

	/**
	 * Receives message 2 carrying the parent category when the back row of a result list is
	 * tapped.
	 */
	AddCityHandler resultHandler = new AddCityHandler(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		inflater = getLayoutInflater();
		
		setContentView(R.layout.weather_act_add_city_layout);
		
		// search entry view constructed
		currentCityView = findViewById(R.id.add_city_title_curcity);
		currentCityView.setOnClickListener(this);
		locateIcon = (ImageView)currentCityView.findViewById(R.id.add_city_target);
		progressBar = (ProgressBar)currentCityView.findViewById(R.id.add_city_curcity_progress);
		searchInput = (EditText)findViewById(R.id.add_city_search_input);
		searchInput.setOnEditorActionListener(this);
		searchButton = (ImageView)findViewById(R.id.add_city_search_submit);
		searchButton.setOnClickListener(this);
		this.emptyLabel = (TextView)findViewById(R.id.add_city_empty_label);
		this.divider = (ImageView)findViewById(R.id.add_city_line_devide);
		this.searchTipLabel = (TextView)findViewById(R.id.add_city_search_tip_label);
		this.searchTip1 = (TextView)findViewById(R.id.add_city_search_tip_1);
		this.searchTip2 = (TextView)findViewById(R.id.add_city_search_tip_2);
		this.searchTip3 = (TextView)findViewById(R.id.add_city_search_tip_3);
		
		// listview construction
		searchTips = (TextView)findViewById(R.id.add_city_search_tips);
		searchTips.setOnClickListener(this);
		
		cityResults = null;
		listItems = new ArrayList();
		// Positions 0 and 1 of these rows open the popular-city and browse screens in onItemClick.
		String[] rootRows = {getString(R.string.pop_location), getString(R.string.browse_by_loction)};
		for(int i=0; i < rootRows.length; i++){
			listItems.add(rootRows[i]);
		}
		cityListView = (ListView)findViewById(R.id.add_city_list);
		listAdapter = new AddCityListAdapter(this);
		cityListView.setAdapter(listAdapter);
		cityListView.setOnItemClickListener(this);
		showingResults = false;
		
		// The finder is built once with the current locale name and cancelled in onDestroy.
		locationFinder = new LocationFinder(this,AppUtil.getLocaleName(this));
		locating = false;
		
		this.cityHandler = new CityHandler(this);
		
		this.queryHandler = new AddCityQueryHandler(this, getContentResolver());
		
		adView = findViewById(R.id.weather_guanggao);
		adView.setOnClickListener(new AdClickListener(this));
	}
	
	// Saves the chosen city and closes this screen
	void finishWithCity(WeatherBasic city){
		WeatherStore.saveCity(this, city);
		
		finish();
	}

	// Retries locating with the next stage after a failed attempt
	void onLocateFailed(int mode, int step, int errorCode){
		// Each failed stage retries with the next one: step 1 goes to step 2 with a 15 timeout,
		// step 2 to step 3 with a 50 timeout, and a failure at step 3 ends locating through
		// message 5. Except for the listed error codes, the failed step becomes the next mode. For
		// example, step 1 failing with code 3 calls locate(1, 2, 15), while code 6 keeps the
		// current mode.
		switch(step){
			case 1:
				if(errorCode != 6 && errorCode != 7){
					locate(step, 2, 15);
					break;
				}
				locate(mode, 2, 15);
				break;
			case 2:
				if(errorCode != 2 && errorCode != 1){
					locate(step, 3, 50);
					break;
				}
				locate(mode, 3, 50);
				break;
			case 3:
				cityHandler.sendEmptyMessage(5);
				break;
			default:
				break;
		}
	}

	/**
	 * Does nothing once destroyed, so no alert is shown for a finished activity.
	 */
	void showMessage(String message){
		if(!this.destroyed){
			new AlertDialogBuilder(this).setDefaultTitle().setMessage(message).setPositiveButton(R.string.button_ok, null).show();
		}
	}

	/**
	 * Undoes the locating state set in onClick so the locate row can be tapped again.
	 */
	void resetLocateButton(){
		progressBar.setVisibility(View.GONE);
		locateIcon.setVisibility(View.VISIBLE);
		currentCityView.setClickable(true);
	}

	@Override
	public void onClick(View v) {
		if(v.equals(this.currentCityView)){
			// start locating
			if(locateIcon.getVisibility() == View.VISIBLE){
				 // The visible icon doubles as the not-already-locating check; hiding it and
				 // disabling clicks blocks a second start until resetLocateButton runs.
				 currentCityView.setClickable(false);
				 locateIcon.setVisibility(View.GONE);
				 progressBar.setVisibility(View.VISIBLE);
				 locating = true;
				 
				 // Starts at step 1 with mode 0 and a 15 timeout; onLocateFailed moves on to the
				 // later steps.
				 locate(0, 1, 15);
			}
		}else if(v.equals(this.searchButton)){
			String query = this.searchInput.getText().toString();
			if(query != null && query.length() != 0){
				search(query);
				this.hideKeyboard();
				// The search is already running before this dialog is built; the dismiss listener
				// set next replaces the null one from createProgressDialog.
				this.progressDialog = createProgressDialog(this, getResources().getString(R.string.addcity_search_dialog_title), getResources().getString(R.string.addcity_serach_dialog_content));
				this.progressDialog.setOnDismissListener(new AddCityDismissListener(this));
				if(!this.destroyed) this.progressDialog.show();
				// Clears the old result rows so they aren't shown while the new search runs.
				if(showingResults){
					listItems.clear();
					listAdapter.notifyDataSetChanged();
				}
				this.setTipsVisible(false);
			}else{
				Toast.makeText(this, R.string.addcity_search_input_default, Toast.LENGTH_SHORT).show();
			}
		}else if(v.equals(this.searchTips)){
			View tipView = inflater.inflate(R.layout.weather_add_city_tip_layout, null);
			AlertDialog.Builder builder = new AlertDialog.Builder(this).setIcon(R.drawable.icon).setTitle(R.string.search_tip_title)
					.setView(tipView)
					.setPositiveButton(R.string.button_ok, null);
			AlertDialog searchTipDialog = builder.create();
			searchTipDialog.show();
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		
		// At root level only positions 0 and 1 react; any other position does nothing.
		if(!this.showingResults){ 
			if(position == 0){
				Intent intent = new Intent();
				intent.setClass(this, PopularcityActivity.class);
				startActivityForResult(intent, 0);
				return;
			}else if(position == 1){
				Intent intent = new Intent();
				intent.setClass(this, BrowseCityActivity.class);
				startActivityForResult(intent, 0);
				return;
			}
		}else if(this.cityResults != null){
			// Below the root level, the first item leads back to the parent
			if(this.cityResults != null){
				if(cityResults.getParent() != null) {
					if(position == 0){
						Message msg = new Message();
						msg.what = 2;
						msg.obj = cityResults.getParent();
						resultHandler.sendMessage(msg);
						return;
					}else{
						// Only if this is not a root category , then the position drop by 1 
						position--;	
					}
				}
			}
			
			// Example: with a parent row and 10 items, a tap at position 11 drops to 10, equals
			// the size, and requests the next page; a tap at position 4 picks child 3.
			if(position == this.listItems.size()){ // More results
				// The new task searches from the advanced category instead of from a query string.
				this.cityResults.nextPage();
				if(searchTask != null){
					searchTask.cancelSearch();
				}
				searchTask = new CitySearchTask(this, this.searchCallback, cityResults);
				searchTask.execute();
				// Reuses the last dialog; if no search has created one, paging runs without a
				// dialog.
				if(progressDialog != null){
					progressDialog.setTitle(this.getResources().getString(R.string.addcity_search_dialog_title));
					progressDialog.setMessage(this.getResources().getString(R.string.addcity_serach_dialog_content));
					progressDialog.show();
				}
			}else{
				// Indexes the category's children with the adjusted position.
				finishWithCity((WeatherBasic)cityResults.getChildren().get(position));
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consume = false;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			this.setTipsVisible(false);
			// While results are shown, back restores the two root rows and is consumed; otherwise
			// default back handling closes the screen.
			if(showingResults){
				cityResults = null;
				listItems = new ArrayList();
				String[] rootRows = {getString(R.string.pop_location), getString(R.string.browse_by_loction)};
				for(int i=0; i < rootRows.length; i++){
					listItems.add(rootRows[i]);
				}
				showingResults = false;
				listAdapter.notifyDataSetChanged();
				consume = true;
			}
		}
		
		if(consume){
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}

	void hideKeyboard(){
		InputMethodManager inputManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
	}
	
	private void locate(int mode, int step, int timeout){
		// A fresh callback records the mode and step of this attempt.
		locationFinder.startLocating(mode, step, timeout, new AddCityLocationCallback(this, mode, step));
	}
	
	private void search(String query){
		if(this.searchTask != null){
			searchTask.cancelSearch();
		}
		// New text searches use the current locale name.
		searchTask = new CitySearchTask(this, this.searchCallback, query, AppUtil.getLocaleName(this));
		searchTask.execute();
	}
	
	/**
	 * INVISIBLE rather than GONE keeps the tip views' layout space when hidden.
	 */
	void setTipsVisible(boolean visible){
		if(visible){
			this.emptyLabel.setVisibility(View.VISIBLE);
			this.divider.setVisibility(View.VISIBLE);
			this.searchTipLabel.setVisibility(View.VISIBLE);
			this.searchTip1.setVisibility(View.VISIBLE);
			this.searchTip2.setVisibility(View.VISIBLE);
			this.searchTip3.setVisibility(View.VISIBLE);
		}else{
			this.emptyLabel.setVisibility(View.INVISIBLE);
			this.divider.setVisibility(View.INVISIBLE);
			this.searchTipLabel.setVisibility(View.INVISIBLE);
			this.searchTip1.setVisibility(View.INVISIBLE);
			this.searchTip2.setVisibility(View.INVISIBLE);
			this.searchTip3.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Set before cleanup so late calls to showMessage or dismissProgressDialog skip their
		// dialogs.
		this.destroyed = true;
		if(this.popup != null){
			this.popup.dismiss();
			this.popup = null;
		}
		if(this.progressDialog != null){
			this.progressDialog.dismiss();
		}
		// Stops locating and searching so their callbacks have no work left for this closed
		// screen.
		if(this.locationFinder != null){
			this.locationFinder.cancel();
		}
		if(this.searchTask != null){
			this.searchTask.cancelSearch();
		}
		
		if(this.localeReceiver != null){
			this.unregisterReceiver(localeReceiver);
			this.localeReceiver = null;
		}
		
		super.onDestroy();
	}

	private static ProgressDialog createProgressDialog(Context context, String title, String text){
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(text);
		// Starts with no dismiss listener; only the search-button path adds one.
		dialog.setOnDismissListener(null);
		return dialog;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-null data closes this screen too, whatever the request or result code; a child
		// that returns no data leaves it open.
		if(data != null){
			this.finish();
		}
	}
	
	@Override
	public boolean onEditorAction(TextView view, final int actionId, KeyEvent event) {
		boolean result = false;
		// DONE always searches; IME_NULL from the enter key goes through the odd/even check below.
		if(actionId==EditorInfo.IME_ACTION_DONE || actionId==EditorInfo.IME_NULL ){
			if(view.equals(this.searchInput)){
				// the enter key fires twice, so only every second event searches
				if(actionId == EditorInfo.IME_NULL){
					// Example: the first enter event makes the count 1 (odd) and searches, and the
					// second makes it 2 (even) and is skipped. Integer.MAX_VALUE is odd, so
					// resetting the count to 0 there makes that event count as even and be
					// skipped.
					enterCount++;
					if(enterCount == Integer.MAX_VALUE){
						enterCount = 0;
					}
				}
				if(actionId == EditorInfo.IME_NULL && enterCount % 2 == 0);
				else{
					String query = this.searchInput.getText().toString();
					if(query != null && query.length() != 0){
						// Unlike the search-button path, the dialog is shown before the search
						// starts and gets no dismiss listener.
						this.progressDialog = createProgressDialog(this, getResources().getString(R.string.addcity_search_dialog_title), getResources().getString(R.string.addcity_serach_dialog_content));
						if(!this.destroyed) this.progressDialog.show();
						this.setTipsVisible(false);
						this.hideKeyboard();
						this.search(query);
					}else{
						Toast.makeText(this, R.string.addcity_search_input_default, Toast.LENGTH_SHORT).show();
					}
				}
				// Consumes the event for the search field even when it was skipped or the query
				// was empty.
				result = true;
			}
		}
		return result;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The receiver is registered in onPause and unregistered here, so it is registered only
		// while the activity is paused.
		if(this.localeReceiver != null){
			this.unregisterReceiver(localeReceiver);
		}
		// The ad is hidden whenever a particular package is installed on the device.
		if(this.adView != null && ActionUtils.isAppInstalled(this,"com.gau.go.launcherex.gowidget.weatherwidget")){
			this.adView.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		IntentFilter localeFilter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
		// A new receiver is created on each pause to watch for locale changes while the activity
		// is in the background.
		localeReceiver = new AddCityFinishReceiver(this);
		this.registerReceiver(localeReceiver, localeFilter);
		
	}

	LocationFinder locationFinder;
	/**
	 * Set true when locating starts from the locate row.
	 */
	boolean locating;
	
	/**
	 * Results from both text searches and paging come back through this one listener.
	 */
	private SearchListener searchCallback = new SearchCallback(this);
	
	// Called by AddCityQueryHandler
	static void dismissProgressDialog(AddCityActivity activity){
		// Skips the call when the activity is destroyed or when no search has created a dialog
		// yet.
		if(!activity.destroyed && activity.progressDialog != null){
			activity.progressDialog.dismiss();
		}
	}
}
