package com.evrotia.goscreenlock.theme.glass.getjar.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

final class TemperatureLabel extends BaseLinearView {
    TextView captionText;
    TextView valueText;
    private LinearLayout.LayoutParams valueParams;
    private LinearLayout.LayoutParams captionParams;
    final WeatherWidget weather;

    public TemperatureLabel(WeatherWidget weather, Context context) {
        super(context);
        this.weather = weather;
        addView(captionText);
        addView(valueText);
    }

    @Override
    protected final void initViews() {
        captionText = new TextView(getContext());
        captionText.setTextColor(Color.WHITE);
        captionText.setTypeface(LockScreenSettings.fontRegular);
        captionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, LockScreenSettings.scaleToDesign(30));
        captionParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        captionParams.gravity = Gravity.CENTER;
        captionText.setLayoutParams(captionParams);
        valueText = new TextView(getContext());
        valueText.setText("N/A");
        valueText.setTextColor(Color.WHITE);
        valueText.setTypeface(LockScreenSettings.fontRegular);
        valueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, LockScreenSettings.scaleToDesign(30));
        valueParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        valueParams.gravity = Gravity.CENTER;
        valueText.setLayoutParams(valueParams);
    }
}
