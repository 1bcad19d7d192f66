/*
 * Keeps a fixed set of settings in a SharedPreferences file and serves them back as a one-row
 * cursor. insert copies each known column found in the ContentValues into a preference whose key
 * is the column name plus "_key". query reads those same keys back in COLUMNS order and fills in
 * defaults for any that were never written. Both methods ignore the Uri, selection and projection,
 * so every query returns all nine columns.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class MyProvider extends ContentProvider{
	
	public final static Uri   CONTENT_URI = 
            Uri.parse("content://com.evrotia.goscreenlock.theme.glass.getjar.util.myprovider");
	/**
	 * query reads this array by position, and MatrixCursor uses it as the column names, so the
	 * order of the row values follows this order.
	 */
	public final static String[] COLUMNS = new String[]{"f_tscale", "f_location", "f_location_lasttime", "f_cityId" , "f_cityName", "f_countryName","f_stateName","f_timeZone", "f_isManToAuto"};
	private final String PREFS_NAME = "com.evrotia.goscreenlock.theme.glass.getjar.themedate";
   
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Mode 0 is MODE_PRIVATE.
		SharedPreferences.Editor editor = 
			getContext().getApplicationContext().getSharedPreferences(PREFS_NAME, 0).edit();
		for (String column : COLUMNS) {
			// Columns that are missing or null keep their stored value, and keys not in COLUMNS
			// are dropped. Each value is cast to String, so a non-String value such as an Integer
			// throws ClassCastException.
			if(null != values.get(column)) {
				editor.putString(column+"_key", (String)values.get(column));
			}
		}
		// commit writes synchronously, so a query made right after insert sees the new values.
		editor.commit();
		return null;
	}

	@Override
	public boolean onCreate() {
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		SharedPreferences pref = getContext().getApplicationContext().getSharedPreferences(PREFS_NAME, 0);
		// If nothing has been stored, the row is {"0","1","0",null,null,null,null,null,"0"}.
		String[] row = new String[]{
				pref.getString(COLUMNS[0]+"_key", "0"),
				pref.getString(COLUMNS[1]+"_key", "1"),
				pref.getString(COLUMNS[2]+"_key", "0"),
				pref.getString(COLUMNS[3]+"_key", null),
				pref.getString(COLUMNS[4]+"_key", null),
				pref.getString(COLUMNS[5]+"_key", null),
				pref.getString(COLUMNS[6]+"_key", null),
				pref.getString(COLUMNS[7]+"_key", null),
				pref.getString(COLUMNS[8]+"_key", "0")
		};
		MatrixCursor cursor = new MatrixCursor(COLUMNS);
		cursor.addRow(row);
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

}
