package com.evrotia.goscreenlock.theme.glass.getjar.view;

import android.view.animation.Animation;

import com.evrotia.goscreenlock.theme.glass.getjar.util.ActionUtils;

final class UnlockAnimationListener implements Animation.AnimationListener {
    final UnlockPanel panel;

    UnlockAnimationListener(UnlockPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        panel.animating = true;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (panel.pendingTarget) {
            case 0:
                ActionUtils.sendAction(panel.getContext(), "home", null);
                break;
            case 1:
                ActionUtils.sendAction(panel.getContext(), "phone", null);
                break;
            case 2:
                ActionUtils.sendAction(panel.getContext(), "sms", null);
                break;
            case 3:
                ActionUtils.sendAction(panel.getContext(), "camera", null);
                break;
            default:
                break;
        }

        panel.pendingTarget = -1;
        panel.animating = false;
    }
}
