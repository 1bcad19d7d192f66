/*
 * Opens with its window brightness matched to the system screen_brightness value, then posts
 * message 1 to a BrightnessHandler after 10 ms.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.switcher.handler;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;

public class BrightnessSettingActivity extends Activity {

    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("johndoe", "BrightnessSettingActivity onCreate");
        /** 屏幕亮度控制 **/
        int light = getScreenBrightness(this);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The setting is on a 0 to 255 scale while the window expects 0 to 1, so 128 becomes about
        // 0.50. A failed read leaves 0, which is the darkest value.
        params.screenBrightness = light / 255.0F;
        getWindow().setAttributes(params);
        handler = new BrightnessHandler(this);
        handler.sendEmptyMessageDelayed(1, 10);
    }

    private static int getScreenBrightness(Context context) {
        int brightness = 0;
        ContentResolver contentResolver = context.getContentResolver();
        try {
            brightness = Settings.System.getInt(contentResolver, "screen_brightness");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return brightness;
    }

}
