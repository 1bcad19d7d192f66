package com.evrotia.goscreenlock.theme.glass.getjar.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.glass.getjar.R;

final class LocationLabel extends BaseLinearView {
    private ImageView pinIcon;
    TextView cityText;
    private LinearLayout.LayoutParams cityParams;
    private LinearLayout.LayoutParams pinParams;
    final WeatherWidget weather;

    public LocationLabel(WeatherWidget weather, Context context) {
        super(context);
        this.weather = weather;
        setOrientation(HORIZONTAL);
        addView(pinIcon);
        addView(cityText);
    }

    @Override
    protected final void initViews() {
        pinIcon = new ImageView(getContext());
        pinIcon.setImageResource(R.drawable.glass_weather_location);
        pinParams = new LayoutParams(LockScreenSettings.scaleToDesign(19),
                LockScreenSettings.scaleToDesign(35));
        pinParams.rightMargin = LockScreenSettings.scaleToDesign(10);
        pinIcon.setLayoutParams(pinParams);
        cityText = new MarTextView(getContext());
        cityText.setText("N/A");
        cityText.setTextColor(Color.WHITE);
        cityText.setTypeface(LockScreenSettings.fontRegular);
        cityText.setTextSize(TypedValue.COMPLEX_UNIT_PX, LockScreenSettings.scaleToDesign(35));
        cityText.setMaxWidth(LockScreenSettings.scaleToDesign(177));
        cityParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cityParams.gravity = Gravity.CENTER;
        cityText.setLayoutParams(cityParams);
    }
}
