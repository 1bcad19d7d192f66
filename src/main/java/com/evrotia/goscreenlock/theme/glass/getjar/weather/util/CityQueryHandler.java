/*
 * Handles the activity's async provider results for a city being added. A token 1 query warns when
 * the city is already saved, and a finished insert confirms the city and closes the activity. Both
 * callbacks run on the thread that created the handler.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.util;

import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.glass.getjar.R;
import com.evrotia.goscreenlock.theme.glass.getjar.weather.model.WeatherBasic;

/**
 * Insert Async Query handler 保存查询城市到数据库成功与否的回调响应
 */
final class CityQueryHandler extends AsyncQueryHandler {
	private final PopularcityActivity activity;

	public CityQueryHandler(PopularcityActivity popularcityActivity, ContentResolver cr) {
		super(cr);
		activity = popularcityActivity;
	}

	@Override
	protected final void onQueryComplete(int token, Object cookie, Cursor cursor) {
		super.onQueryComplete(token, cookie, cursor);
		boolean flag = false;
		switch (token) {
			case 1:
				if (null != cursor) {
					try {
						// Any row means the city is already saved, so the dialog is dismissed and
						// flag is set. With zero rows the dialog stays open and nothing else
						// happens here.
						if (cursor.getCount() > 0) {
							Toast.makeText(activity, R.string.cityexists, Toast.LENGTH_SHORT).show();
							PopularcityActivity.dismissProgressDialog(activity);
							flag = true;
						}
					} catch (Exception e) {
						e.printStackTrace();
						PopularcityActivity.dismissProgressDialog(activity);
					} finally {
						cursor.close();
					}
					if (activity.insertIfMissing && !flag) {
						// 城市不存在时此处不做处理
					}
					break;
				}
				// A null cursor also dismisses the dialog.
				PopularcityActivity.dismissProgressDialog(activity);
				break;
			default :
				break;
		}
	}

	@Override
	protected final void onInsertComplete(int token, Object cookie, Uri uri) {
		super.onInsertComplete(token, cookie, uri);
		PopularcityActivity.dismissProgressDialog(activity);
		// The insert must pass the WeatherBasic as its cookie, because its city name fills the
		// success toast.
		WeatherBasic cityWeather = (WeatherBasic) cookie;

		Toast.makeText(
				activity,
				activity.getString(R.string.add_city_successfully, cityWeather
						.getCityName()), Toast.LENGTH_SHORT).show();
		Intent intent = new Intent();
		activity.setResult(Activity.RESULT_CANCELED, intent);
		activity.finish();
	}
}
