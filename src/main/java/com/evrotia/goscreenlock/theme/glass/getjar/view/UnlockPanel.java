package com.evrotia.goscreenlock.theme.glass.getjar.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrotia.goscreenlock.theme.glass.getjar.R;
import com.evrotia.goscreenlock.theme.glass.getjar.util.ActionUtils;

public final class UnlockPanel extends BaseLinearView implements View.OnTouchListener {
    private ImageView unlockIcon;
    private ImageView cameraIcon;
    private LayoutParams unlockIconParams;
    private LayoutParams phoneIconParams;
    private LayoutParams smsIconParams;
    private LayoutParams cameraIconParams;
    public GestureDetector gestureDetector;
    public View selectedView;
    public int pendingTarget;
    public boolean animating;
    ImageView phoneIcon;
    ImageView smsIcon;

    @Override
    protected final void initViews() {
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(
                LockScreenSettings.scaleToDesign(41), LockScreenSettings.scaleToDesign(41), Gravity.TOP
                | Gravity.RIGHT);
        badgeParams.topMargin = LockScreenSettings.scaleToDesign(10);
        badgeParams.rightMargin = LockScreenSettings.scaleToDesign(10);
        unlockIcon = new ImageView(getContext());
        unlockIcon.setImageResource(R.drawable.glass_unlock_unlock);
        unlockIconParams = new LayoutParams(LockScreenSettings.scaleToDesign(169),
                LockScreenSettings.scaleToDesign(169));
        unlockIcon.setLayoutParams(unlockIconParams);
        phoneIcon = new ImageView(getContext());
        phoneIcon.setImageResource(R.drawable.glass_unlock_phone);
        phoneIconParams = new LayoutParams(LockScreenSettings.scaleToDesign(169),
                LockScreenSettings.scaleToDesign(169));
        phoneIcon.setLayoutParams(phoneIconParams);

        phoneButtonParams = new LayoutParams(LockScreenSettings.scaleToDesign(169),
                LockScreenSettings.scaleToDesign(169));
        phoneButtonParams.rightMargin = LockScreenSettings.scaleToDesign(6);
        phoneButton = new PhoneUnlockButton(this, getContext(), badgeParams);

        smsIcon = new ImageView(getContext());
        smsIcon.setImageResource(R.drawable.glass_unlock_sms);
        smsIconParams = new LayoutParams(LockScreenSettings.scaleToDesign(169),
                LockScreenSettings.scaleToDesign(169));
        smsIcon.setLayoutParams(smsIconParams);
        smsButtonParams = new LayoutParams(LockScreenSettings.scaleToDesign(169),
                LockScreenSettings.scaleToDesign(169));
        smsButtonParams.rightMargin = LockScreenSettings.scaleToDesign(6);
        smsButton = new SmsUnlockButton(this, getContext(), badgeParams);
        cameraIcon = new ImageView(getContext());
        cameraIcon.setImageResource(R.drawable.glass_unlock_camera);
        cameraIconParams = new LayoutParams(LockScreenSettings.scaleToDesign(169),
                LockScreenSettings.scaleToDesign(169));
        cameraIconParams.rightMargin = LockScreenSettings.scaleToDesign(6);
        cameraIcon.setLayoutParams(cameraIconParams);
    }

    public UnlockPanel(Context context) {
        super(context);
        animating = false;
        pendingTarget = -1;
        setOrientation(HORIZONTAL);
        addView(cameraIcon);
        addView(smsButton);
        addView(phoneButton);
        addView(unlockIcon);
        gestureDetector = new GestureDetector(getContext(),
                new DragGestureListener(this));
        setFocusable(true);
        setClickable(true);
        setLongClickable(false);
        gestureDetector.setIsLongpressEnabled(false);
        unlockIcon.setTag(0);
        smsButton.setTag(2);
        phoneButton.setTag(1);
        cameraIcon.setTag(3);
        unlockIcon.setOnTouchListener(this);
        smsButton.setOnTouchListener(this);
        phoneButton.setOnTouchListener(this);
        cameraIcon.setOnTouchListener(this);
    }

    @Override
    public final void reset() {
        super.reset();
        animating = false;
    }

    public final void onDragMove(MotionEvent e1, MotionEvent e2) {
        float y = e2.getY() - e1.getY();

        if (selectedView != null && !animating) {
            LayoutParams params = (LayoutParams) selectedView.getLayoutParams();
            params.topMargin = (int) (y + (float) params.topMargin);
            if (params.topMargin < 0) {
                params.topMargin = 0;
            }
            if (params.topMargin > params.height) {
                params.topMargin = params.height;
            }
            // dragged past half the height: this icon becomes the target
            if (params.topMargin > params.height / 2) {
                if (pendingTarget != ((Integer) selectedView.getTag()).intValue()) {
                    ActionUtils.onTargetReached(getContext());
                    pendingTarget = ((Integer) selectedView.getTag()).intValue();
                }
            } else {
                pendingTarget = -1;
            }
            selectedView.setLayoutParams(params);
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent ev) {
        boolean touched = true;

        if (!animating) {
            if (view != null && view != selectedView) {
                selectedView = view;
            }

            if ((ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP)
                    && selectedView != null) {
                LayoutParams params = (LayoutParams) selectedView.getLayoutParams();
                // slide the icon back up; the listener runs the action at the end
                TranslateAnimation animation = new TranslateAnimation(
                        0.0F, 0.0F, params.topMargin, 0.0F);
                animation.setFillEnabled(true);
                animation.setFillAfter(true);
                animation.setInterpolator(new LinearInterpolator());
                animation.setDuration(Math.abs(params.topMargin) * 300 / LockScreenSettings.scaleToDesign(169));
                animation.setAnimationListener(new UnlockAnimationListener(this));

                touched = (Math.abs(params.topMargin) > 0)
                        && (Math.abs(params.topMargin) * 300 / LockScreenSettings
                        .scaleToDesign(169) > 0);

                selectedView.clearAnimation();
                params.topMargin = 0;
                selectedView.setLayoutParams(params);

                if (touched) {
                    selectedView.startAnimation(animation);
                }
                invalidate();
            }
            touched = gestureDetector.onTouchEvent(ev);
        }
        return touched;
    }

    private BaseFrameView smsButton;
    private BaseFrameView phoneButton;
    LinearLayout.LayoutParams smsButtonParams;
    LinearLayout.LayoutParams phoneButtonParams;
}
