/*
 * Exposes one SQLite table, tb_weather_info, through content URIs, and gives each operation its
 * own path: reads use the base path, inserts use "/0" and deletes use "/1". onCreate opens the
 * database once through WeatherDbHelper and keeps it in a field that query, insert and delete
 * share. If opening failed, that field stays null and each operation returns its empty result (a
 * null cursor, a null Uri or a zero count). Callers reach the table through the public Uri
 * constants, because any other path falls to a default branch that does nothing.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * <br>类描述: 数据库封装处理
 * 
 */
public class DatabaseContentProvider extends ContentProvider
{
	
	/**
	 * For any URI not registered below, match returns NO_MATCH, and every switch sends that to its
	 * default branch, which does nothing.
	 */
	private static final UriMatcher uriMatcher = new UriMatcher( UriMatcher.NO_MATCH );
    //自定义Uri权限，该权限要在清单文件中进行配置
    private final static String WEATHER_INFO_AUTHORITY = "com.evrotia.goscreenlock.theme.glass.getjar.weather.util.provider";
    /**
     * Each code is accepted by exactly one operation: 100 by query, 101 by insert and 102 by
     * delete.
     */
    private final static int TB_WEATHER_INFO = 100;
    private final static int TB_WEATHER_INFO_FIRST = 101;
    private final static int TB_WEATHER_INFO_SECOND = 102;
    
    static {
        uriMatcher.addURI(WEATHER_INFO_AUTHORITY, "tb_weather_info", TB_WEATHER_INFO);
        uriMatcher.addURI(WEATHER_INFO_AUTHORITY, "tb_weather_info/0", TB_WEATHER_INFO_FIRST);
        uriMatcher.addURI(WEATHER_INFO_AUTHORITY, "tb_weather_info/1", TB_WEATHER_INFO_SECOND);
    }
    
    /**
     * These paths must equal the addURI patterns above, or matching yields NO_MATCH.
     */
    public final static Uri WEATHER_INFO_URI = Uri.parse("content://" + WEATHER_INFO_AUTHORITY + "/tb_weather_info");
    public final static Uri WEATHER_INFO_FIRST_URI = Uri.parse("content://" + WEATHER_INFO_AUTHORITY + "/tb_weather_info/0");
    public final static Uri WEATHER_INFO_SECOND_URI = Uri.parse("content://" + WEATHER_INFO_AUTHORITY + "/tb_weather_info/1");
    
    private WeatherDbHelper dbHelper = null;
    /**
     * Null when opening in onCreate threw, so each operation checks it before touching the table.
     */
    private SQLiteDatabase database = null;
    
    /**
     * (non-Javadoc)
     * 
     * @see android.content.ContentProvider#onCreate()
     */
    @Override
    public boolean onCreate() {
        dbHelper = new WeatherDbHelper(getContext());
        try{
            // If this throws, database stays null, but onCreate still returns true, so the
            // provider is created anyway.
            database = dbHelper.getReadableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
    
    /**
     * (non-Javadoc)
     * 
     * @see android.content.ContentProvider#query(android.net.Uri, java.lang.String[], java.lang.String, java.lang.String[],
     *      java.lang.String)
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        switch (uriMatcher.match(uri)) {
            case TB_WEATHER_INFO:
                if (database != null) {
                    // Only WEATHER_INFO_URI reaches this branch; a query on WEATHER_INFO_FIRST_URI
                    // matches code 101 instead and returns null.
                    cursor = database.query("tb_weather_info", projection, selection, selectionArgs, null, null, sortOrder);
                }
                break;
            default:
                break;
        }
        return cursor;
    }
    
    /**
     * (non-Javadoc)
     * 
     * @see android.content.ContentProvider#getType(android.net.Uri)
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }
    
    /**
     * (non-Javadoc)
     * 
     * @see android.content.ContentProvider#insert(android.net.Uri, android.content.ContentValues)
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // On success the caller's own Uri is returned, not a per-row Uri. A Uri that matches no
        // case, such as WEATHER_INFO_URI, is also returned unchanged, with nothing written.
        Uri result = uri;
        if (uri == null || values == null) {
            return null;
        }
        switch (uriMatcher.match(uri)) {
            case TB_WEATHER_INFO_FIRST:
                if (database == null) {
                	result = null;
                } else {
                    // The row id from insert (-1 on failure) is discarded, so result is still uri
                    // even if the row was not stored.
                    database.insert("tb_weather_info", null, values);
                }
                break;
            default:
                break;
        }
        return result;
    }
    
    /**
     * (non-Javadoc)
     * 
     * @see android.content.ContentProvider#delete(android.net.Uri, java.lang.String, java.lang.String[])
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int deleteCount = 0;
        switch (uriMatcher.match(uri)) {
            case TB_WEATHER_INFO_SECOND:
                if (database != null) {
                    // A null selection deletes every row. For example,
                    // delete(WEATHER_INFO_SECOND_URI, null, null) empties the table and returns
                    // the number of rows removed.
                    deleteCount = database.delete("tb_weather_info", selection, selectionArgs);
                }
                break;
            default:
                break;
        }
        return deleteCount;
    }
    
    /**
     * (non-Javadoc)
     * 
     * @see android.content.ContentProvider#update(android.net.Uri, android.content.ContentValues, java.lang.String,
     *      java.lang.String[])
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int updateCount = 0;
        switch (uriMatcher.match(uri)) {
            default:
                break;
        }
        return updateCount;
    }
    
    
}
