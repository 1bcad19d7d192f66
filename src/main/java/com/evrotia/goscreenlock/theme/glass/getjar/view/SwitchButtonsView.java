/*
 * Row of five quick-switch buttons (airplane, sound, gprs, blue, wifi) whose positions line up
 * with SwitcherView.switchIds and switchStates. Each click broadcasts the tagged switch id through
 * the owner. The first four buttons then flip their local state and icon; the last steps the
 * owner's clickCount.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrotia.goscreenlock.theme.glass.getjar.R;
import com.evrotia.goscreenlock.theme.glass.getjar.util.ActionUtils;

final class SwitchButtonsView extends BaseLinearView implements View.OnClickListener {

	final SwitcherView owner;
	/**
	 * Computed when the instance is built, so LockScreenSettings must be loaded before this view
	 * is created.
	 */
	private int buttonSize = LockScreenSettings
			.scaleToDesign(112);
	ImageView[] icons;
	String[] iconNames = new String[] {"airplane", "sound", "gprs", "blue", "wifi"};
	private LinearLayout.LayoutParams[] params;

	public SwitchButtonsView(SwitcherView owner, Context context) {
		super(context);
		this.owner = owner;
		this.icons = new ImageView[this.iconNames.length];
		this.params = new LinearLayout.LayoutParams[iconNames.length];
		for (int i = 0; i < 5; ++i) {
			this.icons[i] = new ImageView(this.getContext());
			this.icons[i].setImageResource(ActionUtils.getDrawableId(getContext(), this.iconNames[i] + "_off"));
			this.params[i] = new LinearLayout.LayoutParams(
					buttonSize,
					buttonSize
							+ LockScreenSettings.scaleToDesign(80));
			this.params[i].gravity = Gravity.CENTER;

			this.icons[i].setPadding(
					LockScreenSettings.scaleToDesign(24),
					LockScreenSettings
							.scaleToDesign(64),
					LockScreenSettings.scaleToDesign(24),
					LockScreenSettings.scaleToDesign(64));
			this.icons[i].setLayoutParams(this.params[i]);
			// The tag carries the switch id at the same index: index 0 (airplane) gets 19, index 4
			// (wifi) gets 21.
			this.icons[i]
					.setTag(R.string.theme_name, owner.switchIds[i]);
			this.icons[i].setOnClickListener(this);
			addView(this.icons[i]);
		}
	}

	@Override
	protected final void init() {
	}

	@Override
	public final void onClick(View v) {
		Object tag = v.getTag(R.string.theme_name);
		int index = -1;
		for (int i = 0; i < 5; ++i) {
			if (v == this.icons[i]) {
				index = i;
				break;
			}
		}
		if (tag != null) {
			int sendSwitchId = (Integer) tag;
			owner.sendSwitchState(sendSwitchId);
			// Buttons 0–3 flip at once, before any state broadcast arrives; SwitchStateReceiver
			// later overwrites the flag with the reported value.
			if (index != 4) {
				this.owner.switchStates[index] = !this.owner.switchStates[index];
				this.owner.refreshIcon(index);
			} else {
				// The counter steps 0→1, 1→3 (2 is skipped) and 3→0. updateSwitch shows on only
				// for 1, so successive clicks show on, off, off.
				this.owner.clickCount++;
				if (this.owner.clickCount == 2) {
					this.owner.clickCount = 3;
				} else if (this.owner.clickCount >= 4) {
					this.owner.clickCount = 0;
				}
				this.owner.updateSwitch(this.owner.switchIds[4], this.owner.clickCount);
			}
		}
	}
}
