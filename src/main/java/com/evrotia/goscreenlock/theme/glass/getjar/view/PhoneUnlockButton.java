package com.evrotia.goscreenlock.theme.glass.getjar.view;

import android.content.Context;
import android.widget.FrameLayout;

final class PhoneUnlockButton extends BaseFrameView {
    final UnlockPanel panel;
    final FrameLayout.LayoutParams iconParams;

    PhoneUnlockButton(UnlockPanel panel, Context context, FrameLayout.LayoutParams iconParams) {
        // set before super(): the base constructor already calls initViews()
        this.panel = panel;
        this.iconParams = iconParams;
        super(context);
    }

    @Override
    protected final void initViews() {
        setLayoutParams(panel.phoneButtonParams);
        addView(panel.phoneIcon);
        addView(new UnreadBadge(panel, getContext(), (byte) 0), iconParams);
    }
}
