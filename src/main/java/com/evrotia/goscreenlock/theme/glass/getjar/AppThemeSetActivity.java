/*
 * Loads the stored temperature scale and city mode, shows each as a pair of radio buttons, and
 * fills six slot preview views from JPEG files in the app's files directory, running every slot
 * but the top one through ScreenMetrics.applyOverlay. Each tap in onClick sets temperatureScale or
 * cityAuto, then calls applyTemperatureScale or applyCityMode, which update the radios and write
 * the value back. Both helpers use views found in onCreate, so they can only run after it. The
 * default button resets every setting and deletes the preview files. The apply button returns
 * result 2000 and finishes.
 */
package com.evrotia.goscreenlock.theme.glass.getjar;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.glass.getjar.util.ActionUtils;
import com.evrotia.goscreenlock.theme.glass.getjar.util.BitmapCache;
import com.evrotia.goscreenlock.theme.glass.getjar.util.ScreenMetrics;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.util.AddChinaCityActivity;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.util.AddCityActivity;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.util.MyProvider;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.util.WeatherStore;

import java.util.Locale;

/**
 * Settings screen for the temperature scale, the six slot preview images and the weather city mode.
 * Scale and city choices are written to MyProvider.CONTENT_URI as string values.
 */
public class AppThemeSetActivity extends Activity implements OnClickListener {
	
	public final static Uri topImageUri = Uri.parse("file:///data/data/com.evrotia.goscreenlock.theme.glass.getjar/files/top.jpg");
	public final static Uri homeImageUri = Uri.parse("file:///data/data/com.evrotia.goscreenlock.theme.glass.getjar/files/home.jpg");
	public final static Uri phoneImageUri = Uri.parse("file:///data/data/com.evrotia.goscreenlock.theme.glass.getjar/files/phone.jpg");
	public final static Uri messageImageUri = Uri.parse("file:///data/data/com.evrotia.goscreenlock.theme.glass.getjar/files/message.jpg");
	public final static Uri cameraImageUri = Uri.parse("file:///data/data/com.evrotia.goscreenlock.theme.glass.getjar/files/camera.jpg");
	public final static Uri galleryImageUri = Uri.parse("file:///data/data/com.evrotia.goscreenlock.theme.glass.getjar/files/gallery.jpg");
	
	
	private RelativeLayout fahrenheitLayout = null;
	private RelativeLayout celsiusLayout = null;
	private RadioButton fahrenheitRadio = null;
	private RadioButton celsiusRadio = null;		
	private Button applyButton = null;
	private Button defaultButton = null;
	
	private int densityDpi = 0;
	private int smallestScreenWidthDp = 0;	
	Bitmap backgroundBitmap = null;
	Bitmap overlayBitmap = null;
	/**
	 * 1 means Fahrenheit, 2 means Celsius, and any other value (0 after a reset) leaves the choice
	 * to the locale in applyTemperatureScale.
	 */
	private int temperatureScale;
	RelativeLayout cityAutoLayout;
	RelativeLayout citySettingLayout;
	RelativeLayout cityInfoLayout;
	RadioButton cityAutoRadio;
	RadioButton citySettingRadio;
	TextView cityNameView;	
	/**
	 * True means the location is automatic. It is stored as "1" or "0" under
	 * MyProvider.COLUMNS[1].
	 */
	boolean cityAuto = true;
		
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.theme_set);		
		
		// Called before densityDpi and smallestScreenWidthDp are read from ScreenMetrics below.
		ScreenMetrics.init(this.getApplicationContext());
		// The cache stays in themeCache until onDestroy clears it and drops the reference.
		themeCache = BitmapCache.getInstance();
		
		densityDpi = ScreenMetrics.densityDpi;
		smallestScreenWidthDp = ScreenMetrics.smallestScreenWidthDp;

		
		fahrenheitLayout = (RelativeLayout)findViewById(R.id.theme_f_change);
		celsiusLayout = (RelativeLayout)findViewById(R.id.theme_c_change);
		fahrenheitRadio = (RadioButton)findViewById(R.id.radio0);
		celsiusRadio = (RadioButton)findViewById(R.id.radio1);		
		applyButton = (Button)findViewById(R.id.theme_apply);
		defaultButton = (Button)findViewById(R.id.theme_default);
	
		fahrenheitLayout.setOnClickListener(this);
		celsiusLayout.setOnClickListener(this);
		applyButton.setOnClickListener(this);
		defaultButton.setOnClickListener(this);
		

		// 1 checks the Fahrenheit radio and 2 checks the Celsius radio. Any other value goes through
		// applyTemperatureScale, which picks a radio by locale and also writes the value to the
		// provider.
		// Values 1 and 2 are not written here.
		temperatureScale = WeatherStore.getTemperatureScale(this);
		if(temperatureScale == 1){
			celsiusRadio.setChecked(false);
			fahrenheitRadio.setChecked(true);
		}else if(temperatureScale == 2){
			fahrenheitRadio.setChecked(false);
			celsiusRadio.setChecked(true);
		}else{
			applyTemperatureScale();
		}
				
		
		RelativeLayout topLayout = (RelativeLayout) findViewById(R.id.theme_img_top);
		RelativeLayout homeLayout = (RelativeLayout) findViewById(R.id.theme_img_home);
		RelativeLayout phoneLayout = (RelativeLayout) findViewById(R.id.theme_img_phone);
		RelativeLayout messageLayout = (RelativeLayout) findViewById(R.id.theme_img_message);
		RelativeLayout cameraLayout = (RelativeLayout) findViewById(R.id.theme_img_camera);
		RelativeLayout galleryLayout = (RelativeLayout) findViewById(R.id.theme_img_gallery);
		topImage = (ImageView) topLayout.findViewById(R.id.img_top);
		homeImage = (ImageView) homeLayout.findViewById(R.id.img_home);
		phoneImage = (ImageView) phoneLayout.findViewById(R.id.img_phone);
		messageImage = (ImageView) messageLayout.findViewById(R.id.img_message);
		cameraImage = (ImageView) cameraLayout.findViewById(R.id.img_camera);
		galleryImage = (ImageView) galleryLayout.findViewById(R.id.img_gallery);
		topLayout.setOnClickListener(this);
		homeLayout.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		messageLayout.setOnClickListener(this);
		cameraLayout.setOnClickListener(this);
		galleryLayout.setOnClickListener(this);		
		
		//top layout
		if(topImage!=null){
			// The top slot is shown as loaded, with no overlay. A null bitmap, for example when
			// top.jpg does not exist, just leaves the view empty.
			Bitmap tempBitmap = themeCache.loadBitmap(this.getFilesDir()+"/top.jpg");
			topImage.setImageBitmap(tempBitmap);
		}
		if(homeImage!=null){
			Bitmap tempBitmap = themeCache.loadBitmap(this.getFilesDir()+"/home.jpg");
			if(tempBitmap!=null){
				// The overlay is applied only when the file loaded, so a missing file still shows
				// an empty view rather than passing null to applyOverlay.
				tempBitmap = ScreenMetrics.applyOverlay(backgroundBitmap, tempBitmap, overlayBitmap);
			}
			homeImage.setImageBitmap(tempBitmap);
		}
		if(phoneImage!=null){
			Bitmap tempBitmap = themeCache.loadBitmap(this.getFilesDir()+"/phone.jpg");
			if(tempBitmap!=null){
				tempBitmap = ScreenMetrics.applyOverlay(backgroundBitmap, tempBitmap, overlayBitmap);
			}
			phoneImage.setImageBitmap(tempBitmap);
		}
		if(messageImage!=null){
			Bitmap tempBitmap = themeCache.loadBitmap(this.getFilesDir()+"/message.jpg");
			if(tempBitmap!=null){
				tempBitmap = ScreenMetrics.applyOverlay(backgroundBitmap, tempBitmap, overlayBitmap);
			}
			messageImage.setImageBitmap(tempBitmap);
		}
		if(cameraImage!=null){
			Bitmap tempBitmap = themeCache.loadBitmap(this.getFilesDir()+"/camera.jpg");
			if(tempBitmap!=null){
				tempBitmap = ScreenMetrics.applyOverlay(backgroundBitmap, tempBitmap, overlayBitmap);
			}
			cameraImage.setImageBitmap(tempBitmap);
		}
		if(galleryImage!=null){
			Bitmap tempBitmap = themeCache.loadBitmap(this.getFilesDir()+"/gallery.jpg");
			if(tempBitmap!=null){
				tempBitmap = ScreenMetrics.applyOverlay(backgroundBitmap, tempBitmap, overlayBitmap);
			}
			galleryImage.setImageBitmap(tempBitmap);		
		}	
		
		//set weather location			
		cityAutoLayout = (RelativeLayout)findViewById(R.id.theme_city_auto);
		citySettingLayout = (RelativeLayout)findViewById(R.id.theme_city_setting);
		cityInfoLayout = (RelativeLayout)findViewById(R.id.theme_city_info);
		cityNameView = (TextView)findViewById(R.id.weather_city_info_name);
		cityAutoRadio = (RadioButton)findViewById(R.id.city_auto);
		citySettingRadio = (RadioButton)findViewById(R.id.city_setting);
		fahrenheitLayout.setOnClickListener(this);
		celsiusLayout.setOnClickListener(this);
		applyButton.setOnClickListener(this);
		defaultButton.setOnClickListener(this);
		cityAutoLayout.setOnClickListener(this);
		citySettingLayout.setOnClickListener(this);
		cityInfoLayout.setOnClickListener(this);
		// A stored mode of 1 means automatic, and any other value means manual. applyCityMode
		// writes the mode back as "1" or "0".
		cityAuto = WeatherStore.getLocationMode(this)==1;		
		applyCityMode(cityAuto);

		
	}
	
	/**
	 * Keeps both radios in step, greys the city info texts to rgb(160,160,160) in auto mode and
	 * turns them black in manual mode. It also disables the info row in auto mode, so the row only
	 * takes clicks in manual mode.
	 */
	private void applyCityMode(boolean auto){
		cityAuto = auto;
		cityAutoRadio.setChecked(cityAuto);
		citySettingRadio.setChecked(!cityAuto);					
		// Only direct TextView children are recoloured. Text nested inside a child group keeps its
		// colour.
		int count = cityInfoLayout.getChildCount(); 
		for(int i=0; i<count; i++){
			View view=cityInfoLayout.getChildAt(i);
			if(view instanceof TextView){
				((TextView)view).setTextColor(cityAuto?Color.rgb(160, 160, 160):Color.BLACK);
			}
		}	
		cityInfoLayout.setEnabled(!cityAuto);						
		ContentValues values = new ContentValues();
		values.put(MyProvider.COLUMNS[1], ""+(cityAuto ? 1 : 0));
		getContentResolver().insert(MyProvider.CONTENT_URI, values); 		
	}
	/**
	 * For 1 and 2 the matching radio is checked. For any other value, an English locale checks the
	 * Fahrenheit radio and other locales check the Celsius radio. The stored value is
	 * temperatureScale itself, so 0 stays 0 rather than the locale's pick.
	 */
	private void applyTemperatureScale(){
		if(temperatureScale==1){
			celsiusRadio.setChecked(false);
			fahrenheitRadio.setChecked(true);
		}else if(temperatureScale==2){
			fahrenheitRadio.setChecked(false);
			celsiusRadio.setChecked(true);
		}else{
			if(Locale.getDefault().getLanguage().equalsIgnoreCase("en")){
				celsiusRadio.setChecked(false);
				fahrenheitRadio.setChecked(true);
			}else  {
				fahrenheitRadio.setChecked(false);
				celsiusRadio.setChecked(true);
			}
		}
		// The value is stored as a string, for example "2" after a Celsius tap or "0" after a
		// reset.
		ContentValues values = new ContentValues();
		values.put(MyProvider.COLUMNS[0], ""+temperatureScale);
		getContentResolver().insert(MyProvider.CONTENT_URI, values); 
	}
	
	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
	}
	
	/**
	 * Runs each time the screen returns to the foreground, so the city name picked in a city
	 * screen opened from onClick appears on return. If no city is saved, the text already shown
	 * stays.
	 */
	protected void onResume(){
		if(cityNameView!=null&&WeatherStore.getSavedCity(this)!=null){
			cityNameView.setText(WeatherStore.getSavedCity(this).getCityName());
		}
		super.onResume();
	}	
	
	/**
	 * Drops the bitmap fields and empties the cache taken in onCreate before the superclass
	 * teardown.
	 */
	protected void onDestroy() {
		backgroundBitmap = null;
		overlayBitmap = null;
		if(themeCache!=null){
			themeCache.clear();
			themeCache = null;
		}		
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
			// Resets everything: the scale goes to 0 (locale pick), the city to auto with the name
			// cleared, and the six preview files are deleted and their views emptied.
			case R.id.theme_default :
				// Scale 0 makes applyTemperatureScale pick the radio by locale, and it stores "0".
				temperatureScale = 0;
				applyTemperatureScale();
				// As in the auto case below, the flag is saved only when leaving manual mode, and
				// it must be checked before applyCityMode sets cityAuto to true.
				if(!cityAuto){
					WeatherStore.saveManToAuto(this, 1);						
				}
				applyCityMode(true);
				if(cityNameView!=null)cityNameView.setText(null);
				// Deleting the files and clearing the views keeps the previews empty on the next
				// onCreate as well as now.
				ActionUtils.deleteFile(this.getFilesDir() + "/top.jpg");
				ActionUtils.deleteFile(this.getFilesDir() + "/home.jpg");
				ActionUtils.deleteFile(this.getFilesDir() + "/phone.jpg");
				ActionUtils.deleteFile(this.getFilesDir() + "/message.jpg");
				ActionUtils.deleteFile(this.getFilesDir() + "/camera.jpg");
				ActionUtils.deleteFile(this.getFilesDir() + "/gallery.jpg");
				topImage.setImageBitmap(null);
				homeImage.setImageBitmap(null);
				phoneImage.setImageBitmap(null);
				messageImage.setImageBitmap(null);
				cameraImage.setImageBitmap(null);
				galleryImage.setImageBitmap(null);
				
				break;
			case R.id.theme_f_change :
				temperatureScale = 1;
				applyTemperatureScale();
				break;
			case R.id.theme_c_change :
				temperatureScale = 2;
				applyTemperatureScale();	
				break;
			case R.id.theme_city_auto :
				// The flag is saved only when switching from manual to auto, so it is checked
				// before applyCityMode changes cityAuto.
				if(!cityAuto){
					WeatherStore.saveManToAuto(this, 1);						
				}
				applyCityMode(true);
				break;
			case R.id.theme_city_setting :
				applyCityMode(false);
				break;	
			case R.id.theme_city_info:
				// Chooses the city screen by ActionUtils.isChinaLocation: AddChinaCityActivity
				// when it returns true, AddCityActivity otherwise.
				if(!ActionUtils.isChinaLocation(this)){
					startActivity(new Intent(this, AddCityActivity.class));
				}else{
					startActivity(new Intent(this, AddChinaCityActivity.class));
				}
				break;
	
			// Returns result code 2000 with both THEME_CHANGED and THEME_APPLY set to true.
			case R.id.theme_apply :
				Intent backIntent = new Intent();
				backIntent.putExtra("THEME_CHANGED", true);
				backIntent.putExtra("THEME_APPLY", true);
				this.setResult(2000, backIntent);							
				finish();
				break;
				
		}
	}
	

	/**
	 * Found in onCreate inside each slot's layout, then filled there and cleared by the default
	 * button.
	 */
	private ImageView topImage;
	private ImageView homeImage;
	private ImageView phoneImage;
	private ImageView messageImage;
	private ImageView cameraImage;
	private ImageView galleryImage;
	/**
	 * Obtained from BitmapCache.getInstance() in onCreate and null after onDestroy.
	 */
	private BitmapCache themeCache;
}
