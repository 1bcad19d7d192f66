/*
 * Draws the volume track, then the VolumeView's pre-scaled fill bitmap over it from the left edge.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.ImageView;

final class VolumeLineView extends ImageView {

	final VolumeView owner;

	VolumeLineView(VolumeView owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Same test that builds soundBitmap; at volume 0 the fill is skipped.
		super.onDraw(canvas);
		// 滚动条拉伸效果
		if (LockScreenSettings
				.scaleToDesign(521
						* owner.currentVolume / owner.maxVolume) != 0) {
			canvas.drawBitmap(owner.soundBitmap, 0, 0, null);
		}
	}

}
