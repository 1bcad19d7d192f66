package com.evrotia.goscreenlock.theme.glass.getjar.view;

import android.content.Context;
import android.graphics.Color;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.glass.getjar.R;

public final class ClockWidget extends BaseLinearView
{
    private TextView timeText;
    private TextView dateText;
    private TextView weekdayText;
    private ImageView alarmIcon;
    private TextView alarmText;
    private LinearLayout.LayoutParams timeParams;
    private LinearLayout.LayoutParams dateParams;
    private LinearLayout.LayoutParams weekdayParams;
    private LinearLayout.LayoutParams alarmIconParams;
    private LinearLayout.LayoutParams alarmTextParams;
    private LinearLayout.LayoutParams alarmRowParams;
    private LinearLayout.LayoutParams timeRowParams;
    private LinearLayout timeRow;
    private LinearLayout alarmRow;

    @Override
    protected final void initViews()
    {
        timeText = new TextView(getContext());
        // 默认时间
        timeText.setText(ClockText.formatHour(getContext()) + ":" + ClockText.formatMinute(getContext()));
        timeText.setTextColor(Color.WHITE);
        timeText.setTypeface(LockScreenSettings.fontBold);
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, LockScreenSettings.scaleToDesign(105));
        timeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timeParams.gravity = (Gravity.LEFT | Gravity.CENTER_VERTICAL);
        timeText.setLayoutParams(timeParams);

        timeRow = new LinearLayout(getContext());
        timeRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LockScreenSettings.scaleToDesign(150));
        timeRow.setLayoutParams(timeRowParams);
        timeRow.addView(timeText);

        alarmIcon = new ImageView(getContext());
        alarmIcon.setImageResource(R.drawable.glass_time_alerm);
        alarmIconParams = new LinearLayout.LayoutParams(LockScreenSettings.scaleToDesign(48), LockScreenSettings.scaleToDesign(48));
        alarmIconParams.gravity = Gravity.CENTER;
        alarmIcon.setLayoutParams(alarmIconParams);

        alarmText = new TextView(getContext());

        // next alarm from the system settings, or the "no alarm" text
        Context context = getContext();
        String alarmTime;
        if (context != null)
        {
            alarmTime = Settings.System.getString(context.getContentResolver(), "next_alarm_formatted");
            if (alarmTime == null || alarmTime.length() == 0)
            {
                alarmTime = context.getString(R.string.no_alarm);
            }
        } else
        {
            alarmTime = null;
        }
        alarmText.setText(alarmTime);
        alarmText.setTextColor(Color.WHITE);
        alarmText.setTypeface(LockScreenSettings.fontRegular);
        alarmText.setIncludeFontPadding(false);
        alarmText.setTextSize(TypedValue.COMPLEX_UNIT_PX, LockScreenSettings.scaleToDesign(35));
        alarmTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        alarmTextParams.gravity = Gravity.CENTER;
        alarmText.setLayoutParams(alarmTextParams);
        alarmText.setPadding(0, LockScreenSettings.scaleToDesign(10), 0, LockScreenSettings.scaleToDesign(10));

        alarmRow = new LinearLayout(getContext());
        alarmRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        alarmRow.setLayoutParams(alarmRowParams);
        alarmRow.addView(alarmText);
        alarmRow.addView(alarmIcon);



        weekdayText = new TextView(getContext());
        weekdayText.setText(ClockText.formatWeekday(getContext()).toUpperCase());
        weekdayText.setTextColor(Color.WHITE);
        weekdayText.setTypeface(LockScreenSettings.fontRegular);
        weekdayText.setIncludeFontPadding(false);
        weekdayText.setTextSize(TypedValue.COMPLEX_UNIT_PX, LockScreenSettings.scaleToDesign(25));
        weekdayParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        weekdayText.setLayoutParams(weekdayParams);
        weekdayText.setPadding(0, LockScreenSettings.scaleToDesign(10), 0, LockScreenSettings.scaleToDesign(10));



        dateText = new TextView(getContext());

        // 默认日期
        dateText.setText(ClockText.formatDate(getContext()).toUpperCase());
        dateText.setTextColor(Color.WHITE);
        dateText.setTypeface(LockScreenSettings.fontRegular);
        dateText.setIncludeFontPadding(false);
        dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, LockScreenSettings.scaleToDesign(25));
        dateParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dateText.setLayoutParams(dateParams);
        dateText.setPadding(0, LockScreenSettings.scaleToDesign(10), 0, LockScreenSettings.scaleToDesign(10));
    }

    public ClockWidget(Context context)
    {
        super(context);

        if (LockScreenSettings.isDisplayDate)
        {
            addView(timeRow);	
            addView(alarmRow);
            addView(weekdayText);
            addView(dateText);
        }

        setBackgroundResource(R.drawable.glass_time_bg);

        int offset = LockScreenSettings.scaleToDesign(20);
        setPadding(offset, offset, offset, offset);
    }

    @Override
    public final void refreshText() {
        super.refreshText();
        timeText.setText(ClockText.formatHour(getContext()) + ":" + ClockText
                .formatMinute(getContext()));
        dateText.setText(ClockText.formatDate(getContext()).toUpperCase());
        weekdayText.setText(ClockText.formatWeekday(getContext()).toUpperCase());
    }
}
