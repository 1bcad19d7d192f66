package com.evrotia.goscreenlock.theme.glass.getjar.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.glass.getjar.R;

final class UnreadBadge extends BaseFrameView {
    private int fType;
    private ImageView badgeIcon;
    private TextView fCountView;
    private FrameLayout.LayoutParams iconParams;
    private FrameLayout.LayoutParams fCountViewParams;
    final UnlockPanel panel;

    public UnreadBadge(UnlockPanel panel, Context context, byte b) {
        super(context);
        this.panel = panel;
        fType = 1;
        buildViews();
    }

    public UnreadBadge(UnlockPanel panel, Context context) {
        super(context);
        this.panel = panel;
        fType = 0;
        buildViews();
    }

    private void buildViews() {
        updateCount();
        addView(badgeIcon);
        addView(fCountView);
    }

    @Override
    protected final void initViews() {
        badgeIcon = new ImageView(getContext());
        badgeIcon.setImageResource(R.drawable.glass_unread_bg);
        iconParams =
                new FrameLayout.LayoutParams(LockScreenSettings.scaleToDesign(41), LockScreenSettings.scaleToDesign(41));
        badgeIcon.setLayoutParams(iconParams);
        fCountView = new TextView(getContext());
        fCountView.setTextColor(Color.WHITE);
        fCountView.setTypeface(LockScreenSettings.fontRegular);
        fCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, LockScreenSettings.scaleToDesign(20));
        fCountViewParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        fCountViewParams.gravity = Gravity.CENTER;
        fCountView.setLayoutParams(fCountViewParams);
    }

    private void updateCount() {
        if (fType == 0) {
            setVisibility(LockScreenSettings.smsState != 0 ? View.VISIBLE : View.GONE);
        } else {
            setVisibility(LockScreenSettings.callState != 0 ? View.VISIBLE : View.GONE);
        }

        String countText = "" + (fType == 0 ? LockScreenSettings.smsState : LockScreenSettings.callState);
        fCountView.setText(countText);
    }

    @Override
    public final void applyBundle(Bundle b) {
        super.applyBundle(b);
        if (b != null) {
            if (b.getString("type").equals(fType == 0 ? "sms" : "call")) {
                if (fType == 0) {
                    LockScreenSettings.smsState = b.getInt("param");
                } else {
                    LockScreenSettings.callState = b.getInt("param");
                }
                updateCount();
            }
        }

    }
}
