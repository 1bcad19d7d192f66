package com.evrotia.goscreenlock.theme.glass.getjar.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.glass.getjar.R;

public final class WeatherWidget extends BaseFrameView {
    private ImageView weatherIcon;
    private TemperatureLabel minText;
    private TemperatureLabel maxText;
    private TextView temperatureText;
    private LocationLabel locationView;
    private FrameLayout.LayoutParams locationParams;
    private FrameLayout.LayoutParams temperatureParams;
    private FrameLayout.LayoutParams minParams;
    private FrameLayout.LayoutParams maxParams;
    private FrameLayout.LayoutParams iconParams;
    private int availableHeight;

    public WeatherWidget(Context context) {
        super(context);
        setBackgroundResource(R.drawable.glass_weather_bg);
        addView(locationView);
        addView(temperatureText);
        addView(minText);
        addView(maxText);
        int offset = LockScreenSettings.scaleToDesign(30);
        setPadding(offset, offset, offset, offset);
        availableHeight = LockScreenSettings.screenHeight - LockScreenSettings.scaleToDesign(711);
        // the weather icon is only shown when there is room for it
        if (availableHeight - offset * 2 - temperatureText.getLineHeight() -
                minText.valueText.getLineHeight() * 2 > LockScreenSettings.scaleToDesign(208)) {
            addView(weatherIcon);
        }
    }

    @Override
    protected final void initViews() {
        locationParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP);
        temperatureParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
        minParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT);
        maxParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
        locationView = new LocationLabel(this, getContext());
        locationView.setLayoutParams(locationParams);
        temperatureText = new TextView(getContext());
        temperatureText.setText("N/A");
        temperatureText.setTextColor(Color.WHITE);
        temperatureText.setTypeface(LockScreenSettings.fontRegular);
        temperatureText.setTextSize(TypedValue.COMPLEX_UNIT_PX, LockScreenSettings.scaleToDesign(80));
        temperatureText.setLayoutParams(temperatureParams);
        minText = new TemperatureLabel(this, getContext());
        minText.setLayoutParams(minParams);
        maxText = new TemperatureLabel(this, getContext());
        maxText.setLayoutParams(maxParams);
        if (minText != null) {
            minText.captionText.setText(R.string.glass_minimum);
        }
        if (maxText != null) {
            maxText.captionText.setText(R.string.glass_maximum);
        }
        weatherIcon = new ImageView(getContext());
        iconParams = new FrameLayout.LayoutParams(LockScreenSettings.scaleToDesign(181), LockScreenSettings.scaleToDesign(208), Gravity.CENTER);
        weatherIcon.setLayoutParams(iconParams);
    }

    @Override
    public final void updateWeather(Bundle bundle) {
        if (bundle != null) {
            int curr = (int) (bundle.getFloat("curr"));
            int low = (int) (bundle.getFloat("low"));
            int high = (int) (bundle.getFloat("high"));
            String unit = bundle.getString("unit");
            if (temperatureText != null) {
                temperatureText.setText(curr + unit);
            }
            if (minText != null) {
                minText.valueText.setText(low + unit);
            }
            if (maxText != null) {
                maxText.valueText.setText(high + unit);
            }
            String cityname = bundle.getString("cityname");
            if (locationView != null) {
                locationView.setVisibility(View.VISIBLE);
                locationView.cityText.setText(cityname);
            }
            int type = bundle.getInt("type");
            if (weatherIcon != null) {
                int drawRes = R.drawable.glass_sunny;
                switch (type) {
                    case 0:
                        drawRes = R.drawable.glass_sunny;
                        break;
                    case 1:
                        drawRes = R.drawable.glass_sunny;
                        break;
                    case 2:
                        drawRes = R.drawable.glass_sunny;
                        break;
                    case 3:
                        drawRes = R.drawable.glass_fog;
                        break;
                    case 4:
                        drawRes = R.drawable.glass_fog;
                        break;
                    case 5:
                        drawRes = R.drawable.glass_snown;
                        break;
                    case 6:
                        drawRes = R.drawable.glass_fog;
                        break;
                    case 7:
                    case 8:
                        drawRes = R.drawable.glass_rainy;
                        break;
                    case 9:
                        drawRes = R.drawable.glass_sunny;
                        break;
                }
                weatherIcon.setImageResource(drawRes);
            }
        }
    }
}
