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
                ActionUtils.performAction(panel.getContext(), "home");
                break;
            case 1:
                ActionUtils.performAction(panel.getContext(), "phone");
                break;
            case 2:
                ActionUtils.performAction(panel.getContext(), "sms");
                break;
            case 3:
                ActionUtils.performAction(panel.getContext(), "camera");
                break;
            default:
                break;
        }

        panel.pendingTarget = -1;
        panel.animating = false;
    }
}
