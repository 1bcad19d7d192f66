/*
 * Shows battery charge as a filled battery icon. The bar geometry comes from the screen height and
 * the stored battery level and is handed to a PowerCoverView child, which reads it on each draw.
 * 456/544 of the icon height is the fill range and 88/544 the bottom cap. A changed level
 * recomputes the fill and rebuilds the top cap, and the cap bitmaps are recycled on detach.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.glass.getjar.R;
import com.evrotia.goscreenlock.theme.glass.getjar.util.BitmapCache;
import com.evrotia.goscreenlock.theme.glass.getjar.util.BitmapProcessor;

/**
 * 电量信息的显示
 */
public final class PowerView extends BaseFrameView {

	/** 电量的最大显示高度 */
	int viewHeight;

	/** 当前电量百分比 */
	int batteryLevel;

	/** 电量的当前充满高度 */
	int fillHeight;

	/** 电池图标的宽度 */
	int coverWidth;

	/** 电量盖头试图和实体视图之间的间距 */
	int coverOffset;

	private PowerCoverView powerCover;
	private FrameLayout.LayoutParams coverParams;

	public PowerView(Context context) {
		super(context);

		viewHeight = LockScreenSettings.screenHeight
				- LockScreenSettings.scaleToDesign(711);
		batteryLevel = LockScreenSettings.batteryLevel;
		// Multiplying before dividing keeps integer precision, e.g. viewHeight 544 at 25% gives
		// 544*456*25/54400 = 114.
		fillHeight = (viewHeight * 456 * batteryLevel) / (100 * 544);
		// 盖头部分
		coverOffset = (viewHeight * 88) / 544;

		// coverWidth is already set here because initViews runs inside the base constructor.
		powerCover = new PowerCoverView(this, getContext());
		coverParams = new FrameLayout.LayoutParams(coverWidth, viewHeight,
				Gravity.CENTER);

		powerCover.setLayoutParams(coverParams);

		addView(powerCover);

		// 设置背景
		setBackgroundResource(R.drawable.glass_power_bg);
	}

	@Override
	protected void initViews() {
		coverWidth = LockScreenSettings.scaleToDesign(98);
	}

	@Override
	public void onBatteryEvent(Bundle extras) {
		String type = extras.getString("type");

		if (type.equals("batterylevel")) {
			if (type.equals("batterylevel")) {
				int batteryLevel = extras
						.getInt("param");

				// Updates only when the level changed, and also stores it back into
				// LockScreenSettings.batteryLevel. 54400 is 100*544, the same formula as the constructor.
				if (LockScreenSettings.batteryLevel != batteryLevel) {
					LockScreenSettings.batteryLevel = batteryLevel;
					this.batteryLevel = LockScreenSettings.batteryLevel;
					// 更新状态
					fillHeight = viewHeight * 456 * this.batteryLevel
							/ 54400;

					// At zero fill the previous cap bitmap stays, but PowerCoverView does not draw
					// it while fillHeight is 0.
					if (fillHeight != 0) {
						powerCover.coverUpBitmap =
								BitmapCache.getInstance().getBitmap(powerCover.getContext()
										.getResources(),
										R.drawable.glass_power_cover_up);
						powerCover.coverUpBitmap = BitmapProcessor.scaleBitmap(
								powerCover.coverUpBitmap, coverWidth,
								fillHeight);
					}

					// The cover reads fillHeight and batteryLevel from this view in onDraw, so
					// invalidating it is enough.
					powerCover.invalidate();
				}
			}
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();

		// 回收位图
		if (powerCover != null) {
			powerCover.coverBitmap.recycle();
			if (powerCover.coverUpBitmap != null) {
				powerCover.coverUpBitmap.recycle();
			}
			powerCover.coverDownBitmap.recycle();
		}
	}
}
