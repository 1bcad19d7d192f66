/*
 * Drives the flashlight by opening the camera, attaching its preview to this view's surface and
 * setting the flash mode to torch. Because preview needs a surface, a start requested before
 * surfaceCreated is remembered in pendingStart and replayed once the surface exists. stopTorch and
 * surfaceDestroyed both stop the preview and release the camera. torchOn is static and records
 * whether the light was lit.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.switcher.handler;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * surface holding the camera preview used to turn the flashlight on and off.
 */
@SuppressWarnings("deprecation")
public class FlashTorchSurface extends SurfaceView implements SurfaceHolder.Callback {

	private SurfaceHolder surfaceHolder = null;
	private Camera camera = null;
	public static boolean torchOn = false;
	private boolean pendingStart = false;

	public FlashTorchSurface(Context context) {
		super(context);
		setupHolder();
	}

	public FlashTorchSurface(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupHolder();
	}

	public FlashTorchSurface(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupHolder();
	}

	public final boolean startTorch() {
		if (surfaceHolder == null) {
			// start once the surface has been created
			pendingStart = true;
			// Reports success right away although the light is not on yet; the result of the later
			// replay is not passed back.
			return true;
		} else {
			try {
				camera = Camera.open();
				camera.setPreviewDisplay(surfaceHolder);
			} catch (Exception e) {
				if (camera != null) {
					camera.release();
					camera = null;
				}
				return false;
			}
			// A failure after the camera is open goes through stopTorch, which turns the flash off
			// and releases the camera.
			try {
				camera.startPreview();
				Camera.Parameters cp = camera.getParameters();
				cp.setFlashMode("torch");
				camera.setParameters(cp);
			} catch (RuntimeException e) {
				e.printStackTrace();
				stopTorch();
				return false;
			}
			torchOn = true;
			return true;
		}
	}

	public final void stopTorch() {
		pendingStart = false;
		if (surfaceHolder != null && camera != null) {
			try {
				Camera.Parameters cp = camera.getParameters();
				cp.setFlashMode("off");
				camera.setParameters(cp);
				camera.stopPreview();
				camera.release();
				camera = null;
			} catch (RuntimeException e) {
				e.printStackTrace();
				camera.stopPreview();
				camera.release();
				camera = null;
			}
			torchOn = false;
		}
	}

	private void setupHolder() {
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		// Push buffers are the surface type that older camera preview needs; newer platform
		// releases ignore the call.
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
		if (pendingStart) {
			pendingStart = false;
			startTorch();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
}
