/*
 * Draws the battery gauge: a coloured bar rising with the owner's fill height, shaped by two cap
 * bitmaps and overlaid by the battery outline. Geometry is read from the owning PowerView on every
 * draw, so the owner only updates its fields and invalidates this view.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

import com.evrotia.goscreenlock.theme.glass.getjar.R;
import com.evrotia.goscreenlock.theme.glass.getjar.util.BitmapCache;
import com.evrotia.goscreenlock.theme.glass.getjar.util.BitmapProcessor;

final class PowerCoverView extends View {

	final PowerView owner;

	/**
	 * Only top changes between draws; left 0, right coverWidth and bottom viewHeight stay fixed.
	 */
	private RectF clipRect;

	/** 电池图标部分 */
	private Paint maskPaint;

	/** 电池颜色 */
	private Paint fillPaint;

	Bitmap coverBitmap;
	Bitmap coverUpBitmap;
	Bitmap coverDownBitmap;

	public PowerCoverView(PowerView owner, Context context) {
		super(context);
		this.owner = owner;

		clipRect = new RectF(0, 0, owner.coverWidth, owner.viewHeight);

		// 相交部分画黑色，其余透明
		maskPaint = new Paint();
		// DST_IN keeps pixels already in the layer only where the cap bitmap has alpha, so the
		// caps cut the bar into shape rather than painting over it.
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		maskPaint.setAntiAlias(true);
		maskPaint.setColor(Color.BLACK);

		// 电池颜色的填充
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);

		if (owner.fillHeight != 0) {
			coverUpBitmap =
					BitmapCache.getInstance().getBitmap(getContext().getResources(),
							R.drawable.glass_power_cover_up);
			coverUpBitmap = BitmapProcessor.scaleBitmap(coverUpBitmap, owner.coverWidth,
					owner.fillHeight);
		}

		coverDownBitmap =
				BitmapCache.getInstance().getBitmap(getContext().getResources(),
						R.drawable.glass_power_cover_down);
		coverDownBitmap = BitmapProcessor.scaleBitmap(coverDownBitmap, owner.coverWidth,
				owner.coverOffset);
		coverBitmap =
				BitmapCache.getInstance().getBitmap(getContext().getResources(),
						R.drawable.glass_power_cover);
		coverBitmap = BitmapProcessor.scaleBitmap(coverBitmap, owner.coverWidth,
				owner.viewHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The offscreen layer limits the DST_IN caps to the bar drawn here, leaving whatever lies
		// beneath the view untouched.
		canvas
				.saveLayer(0, 0, getWidth(), getHeight(), null,
						Canvas.ALL_SAVE_FLAG);
		super.onDraw(canvas);

		// 高度调整
		clipRect.top = owner.viewHeight
				- owner.fillHeight - owner.coverOffset;

		// 画一个规定长度的矩形
		/** 小于20%电量显示红色，等于或大于20%显示绿色 */
		if (owner.batteryLevel < 20) {
			fillPaint.setColor(0xFFE64C65);
		} else {
			fillPaint.setColor(0xFF4BA340);
		}

		// With viewHeight 544 at level 50, fillHeight is 228 and coverOffset 88, so the bar spans
		// 228 to 544; at level 100 it starts at 0.
		canvas.drawRect(clipRect, fillPaint);

		if (owner.fillHeight != 0) {
			// 上盖部分
			canvas.drawBitmap(coverUpBitmap, 0, clipRect.top, maskPaint);
		}

		// 下盖部分
		canvas.drawBitmap(coverDownBitmap, 0, owner.viewHeight
				- owner.coverOffset, maskPaint);

		// 画电池图片
		canvas.drawBitmap(coverBitmap, 0, 0, null);
		canvas.restore();
	}
}
