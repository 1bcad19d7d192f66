package com.evrotia.goscreenlock.theme.glass.getjar.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.glass.getjar.R;

public final class PageSwitcher extends BaseFrameView implements View.OnClickListener {
    private ImageView backgroundView;
    private ImageView prevButton;
    private ImageView nextButton;
    private CalendarView pager;
    private FrameLayout.LayoutParams pagerParams;
    private FrameLayout.LayoutParams prevParams;
    private FrameLayout.LayoutParams nextParams;

    @Override
    protected final void initViews() {
        backgroundView = new ImageView(getContext());

        pager = new CalendarView(getContext());
        pagerParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP | Gravity.LEFT);
        addView(pager, pagerParams);

        prevButton = new ImageView(getContext());
        prevButton.setImageResource(R.drawable.glass_pres_mon);
        prevParams = new FrameLayout.LayoutParams(LockScreenSettings.scaleToDesign(100),
                LockScreenSettings.scaleToDesign(100), Gravity.TOP | Gravity.LEFT);
        prevButton.setPadding(LockScreenSettings.scaleToDesign(20), LockScreenSettings.scaleToDesign(20),
                LockScreenSettings.scaleToDesign(64), LockScreenSettings.scaleToDesign(70));
        nextButton = new ImageView(getContext());
        nextButton.setImageResource(R.drawable.glass_next_mon);
        nextParams = new FrameLayout.LayoutParams(LockScreenSettings.scaleToDesign(100),
                LockScreenSettings.scaleToDesign(100), Gravity.TOP | Gravity.RIGHT);
        nextButton.setPadding(LockScreenSettings.scaleToDesign(64), LockScreenSettings.scaleToDesign(20),
                LockScreenSettings.scaleToDesign(20), LockScreenSettings.scaleToDesign(70));
        addView(prevButton, prevParams);
        addView(nextButton, nextParams);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

    }

    public PageSwitcher(Context context) {
        super(context);
        setBackgroundResource(R.drawable.glass_time_bg);
        int offset = LockScreenSettings.scaleToDesign(10);
        setPadding(0, offset, 0, offset);
    }

    @Override
    public final void onClick(View view) {
        if (view == prevButton) {
            if (pager != null) {
                pager.previousMonth();
            }
        } else if (view == nextButton) {
            if (pager != null) {
                pager.nextMonth();
            }
        }
    }
}
