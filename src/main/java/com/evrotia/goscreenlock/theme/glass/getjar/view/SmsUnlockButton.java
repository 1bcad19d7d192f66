package com.evrotia.goscreenlock.theme.glass.getjar.view;

import android.content.Context;
import android.widget.FrameLayout;

final class SmsUnlockButton extends BaseFrameView {
    final UnlockPanel panel;
    final FrameLayout.LayoutParams iconParams;

    SmsUnlockButton(UnlockPanel panel, Context context, FrameLayout.LayoutParams iconParams) {
        // set before super(): the base constructor already calls initViews()
        this.panel = panel;
        this.iconParams = iconParams;
        super(context);
    }

    @Override
    protected final void initViews() {
        setLayoutParams(panel.smsButtonParams);
        addView(panel.smsIcon);
        addView(new UnreadBadge(panel, getContext()), iconParams);
    }
}
