package com.evrotia.goscreenlock.theme.glass.getjar.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class DragGestureListener extends GestureDetector.SimpleOnGestureListener {
    final UnlockPanel panel;

    public DragGestureListener(UnlockPanel panel) {
        this.panel = panel;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public final void onShowPress(MotionEvent e) {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2,
                                  float distanceX, float distanceY) {
        panel.onDragMove(e1, e2);
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent e) {}

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                                 float velocityY) {
        return false;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }
}
