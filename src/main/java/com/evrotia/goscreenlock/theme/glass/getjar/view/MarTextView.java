/*
 * Single-line text view whose text scrolls as an endless marquee tied to theme lifecycle calls.
 * onStart sets focusLocked and requests focus. onResume clears the lock, sets a bit in View's
 * private flags by reflection and clears focus. While the lock is set, isFocused reports true and
 * a focus loss is not passed to TextView. The other lifecycle callbacks do nothing.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.lang.reflect.Field;

public class MarTextView extends TextView implements ThemeLifecycle {

	public MarTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initMarquee();
	}

	public MarTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initMarquee();
	}

	public MarTextView(Context context) {
		super(context);
		initMarquee();
	}

	private void initMarquee() {
		setFocusable(true);
		setFocusableInTouchMode(true);
		setSingleLine();
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// A repeat limit of -1 makes the marquee loop without end.
		setMarqueeRepeatLimit(-1);
	}

	private boolean focusLocked = false;

	@Override
	public final void onStart() {
		setFocusState(true);
	}

	@Override
	public final void onResume() {
		setFocusState(false);
	}

	@Override
	public final void onPause() {

	}

	@Override
	public final void onStop() {

	}

	@Override
	public final void onDestroy() {

	}

	@Override
	public final void onCreate(Bundle state) {

	}

	@Override
	public final void onSaveState(Bundle state) {

	}

	@Override
	public final void onRestoreState(Bundle state) {

	}

	@Override
	public final void release() {

	}

	@Override
	public final void startLoad() {

	}

	@Override
	public final void applyThemeBackground(Bundle bundle) {

	}

	private void setFocusState(boolean flag) {
		this.focusLocked = flag;
		if (flag) {
			requestFocus();
		} else {
			try {
				// Two superclass steps from MarTextView reach View, which declares mPrivateFlags;
				// if reflection fails the error is printed and clearFocus is skipped.
				Class<?> viewClass = this.getClass().getSuperclass()
						.getSuperclass();
				Field field = viewClass.getDeclaredField("mPrivateFlags");

				field.setAccessible(true);
				Integer flags = field.getInt(this) | 2;
				field.set(this, flags);
				clearFocus();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		if (focused) {
			super.onFocusChanged(focused, direction, previouslyFocusedRect);
		} else {
			if (!focusLocked) {
				super.onFocusChanged(focused, direction, previouslyFocusedRect);
			}
		}
	}

	/**
	 * Reports focusLocked rather than the view's real focus state.
	 */
	@Override
	public boolean isFocused() {
		return focusLocked;
	}
}
