/*
 * Draws an icon view in one of two ways, chosen by displayMode and iconStyle. In mode 2 with style
 * 16 it paints a level gauge: levelDrawables[0] centred as the outline, a fill drawable picked by
 * level and sized in proportion to it, and the level number as text. In every other mode ImageView
 * draws first. Background, frame and optional foreground bitmaps are then composited on top inside
 * an offscreen layer, each stretched to the view's size.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.switcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class IconImage extends ImageView {
	
	private float scale = 1.0f;
	private boolean showForeground;
	private Bitmap backgroundBitmap;
	private Bitmap foregroundBitmap;
	private Bitmap frameBitmap;
	private Paint bitmapPaint;
	private Paint textPaint;
	private float textBaseline;
	private Rect textBounds;
	private Drawable[] levelDrawables;
	private int displayMode;
	private int iconStyle;
	private int level;

	public IconImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public IconImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}
	
	/**
	 * Text size is 9 scaled by DensityUtil.density, so 9 px at density 1 and 13.5 px at 1.5.
	 * textBaseline is the 12 dp offset below the icon top around which the level text is centred.
	 */
	private void initPaint() {
		textPaint = new Paint();
		textPaint.setTextSize(9.0f * DensityUtil.density);
		textPaint.setColor(Color.argb(255, 240, 251, 255));
		textPaint.setTextAlign(Paint.Align.LEFT);
		textBaseline = DensityUtil.dpToPx(12.0f);
		textBounds = new Rect();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (displayMode == 2) {
			if (iconStyle == 16) {
				try {
					Drawable drawable = levelDrawables[0];
					int x = getWidth() / 2 - drawable.getIntrinsicWidth() / 2;
					int y = getHeight() / 2 - drawable.getIntrinsicHeight() / 2;
					int width = drawable.getIntrinsicWidth();
					int height = drawable.getIntrinsicHeight();
					int padding = DensityUtil.dpToPx(3.0f);
					if (drawable != null) {
						canvas.save();
						canvas.translate(x, y);
						drawable.setBounds(0, 0, width, height);
						drawable.draw(canvas);
						canvas.restore();
					}
					// Fill choice by level: 10 or below uses index 3, 11 to 50 uses index 2, and
					// above 50 uses index 1.
					if (level <= 10) {
						drawable = levelDrawables[3];
					} else if (level <= 50) {
						drawable = levelDrawables[2];
					} else {
						drawable = levelDrawables[1];
					}
					if (drawable != null) {
						// With height 60 and padding 3 at density 1, level 40 gives top y+33
						// ((int)(51*0.6)=30 plus 3) and height (int)(51*0.4+9)-3=26, so the fill
						// spans y+33 to y+59. Level 100 spans y+3 to y+60.
						canvas.save();
						// the level bar grows upwards from the bottom of the icon
						float levelTop = (int) ((height - padding * 3) * ((100 - level) / 100f)) + y + padding;
						int levelHeight = (int) ((height - padding * 3) * (level / 100f) + padding * 3) - padding;
						canvas.translate(x, levelTop);
						drawable.setBounds(0, 0, width, levelHeight);
						drawable.draw(canvas);
						canvas.restore();
					}
					if (textPaint != null) {
						String text = "" + level;
						textPaint.getTextBounds(text, 0, text.length(), textBounds);
						canvas.save();
						canvas.translate(getWidth() / 2 - textBounds.width() / 2, y + textBaseline + textBounds.height() / 2);
						canvas.drawText(text, 0, 0, textPaint);
						canvas.restore();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				super.onDraw(canvas);
			}
		} else {
			try {
				super.onDraw(canvas);
				// Everything below is drawn into an offscreen layer covering the view and merged
				// back at restoreToCount. Each bitmap is scaled by view size over bitmap size, so
				// a 48 px bitmap in a 96 px view is drawn at 2.0. Recycled bitmaps are skipped
				// because drawing them throws.
				int layerId = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.MATRIX_SAVE_FLAG | 
						Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | 
						Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
				if (backgroundBitmap != null && bitmapPaint != null && !backgroundBitmap.isRecycled()) {
					canvas.save();
					canvas.scale(getWidth() * 1.0f / backgroundBitmap.getWidth(), getHeight() * 1.0f / backgroundBitmap.getHeight());
					canvas.drawBitmap(backgroundBitmap, 0, 0, bitmapPaint);
					canvas.restore();
				}
				if (frameBitmap != null && !frameBitmap.isRecycled()) {
					canvas.save();
					canvas.scale(getWidth() * 1.0f / frameBitmap.getWidth(), getHeight() * 1.0f / frameBitmap.getHeight());
					canvas.drawBitmap(frameBitmap, 0, 0, null);
					canvas.restore();
				}
				if (showForeground && foregroundBitmap != null && !foregroundBitmap.isRecycled()) {
					canvas.save();
					canvas.scale(getWidth() * 1.0f / foregroundBitmap.getWidth(), getHeight() * 1.0f / foregroundBitmap.getHeight());
					canvas.drawBitmap(foregroundBitmap, 0, 0, null);
					canvas.restore();
				}
				canvas.restoreToCount(layerId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
