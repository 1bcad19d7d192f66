/*
 * A 33 × 33 spinning icon that works as a two-step button. Until the first click it rotates once a
 * second, forever. The first click turns off ThemeConfig.previewEnabled and replaces the spin with
 * a set that rotates, fades and shrinks the icon together. Every later click sends the
 * themepreview action through ActionUtils.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.glass.getjar.R;
import com.evrotia.goscreenlock.theme.glass.getjar.util.ActionUtils;
import com.evrotia.goscreenlock.theme.glass.getjar.util.ThemeConfig;

public final class PlayButton extends BaseFrameView implements View.OnClickListener {

	private AnimationSet animationSet;
	private ImageView icon;
	private Animation fadeAnimation;
	private Animation scaleAnimation;
	private Animation rotateAnimation;
	private FrameLayout.LayoutParams iconParams;
	private boolean clicked = false;

	public PlayButton(Context context) {

		super(context);
		setup();
		addView(icon);
		setOnClickListener(this);

	}

	@Override
	protected final void setup() {

		icon = new ImageView(getContext());
		icon.setImageResource(R.drawable.glass_gui);
		iconParams = new FrameLayout.LayoutParams(LockScreenSettings.scaleToDesign(33), LockScreenSettings.scaleToDesign(33), Gravity.CENTER);
		icon.setLayoutParams(iconParams);
		// Ends at 359 so the restart at 0 does not repeat the same angle; the pivot is the icon's
		// centre.
		rotateAnimation = new RotateAnimation(0.0F, 359F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		rotateAnimation.setRepeatMode(Animation.RESTART);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setDuration(1000L);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		// Fade and scale run down to zero on the same one-second infinite cycle as the rotation,
		// so the three stay in step inside the set.
		fadeAnimation = new AlphaAnimation(1.0F, 0.0F);
		fadeAnimation.setRepeatMode(Animation.RESTART);
		fadeAnimation.setRepeatCount(Animation.INFINITE);
		fadeAnimation.setDuration(1000L);
		fadeAnimation.setInterpolator(new LinearInterpolator());
		scaleAnimation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		scaleAnimation.setRepeatMode(Animation.RESTART);
		scaleAnimation.setRepeatCount(Animation.INFINITE);
		scaleAnimation.setDuration(1000L);
		scaleAnimation.setInterpolator(new LinearInterpolator());
		animationSet = new AnimationSet(true);
		animationSet.addAnimation(rotateAnimation);
		animationSet.addAnimation(fadeAnimation);
		animationSet.addAnimation(scaleAnimation);
		// Only the rotation plays before the first click.
		icon.startAnimation(rotateAnimation);

	}

	@Override
	public final void onClick(View view) {

		// The first click only starts the exit animation; the preview action is sent from the
		// second click on.
		if(clicked)
		{
			ActionUtils.sendAction(getContext(), "themepreview", null);
		} else
		{
			ThemeConfig.previewEnabled = false;
			clicked = true;
			icon.startAnimation(animationSet);
			invalidate();
		}

	}

}
