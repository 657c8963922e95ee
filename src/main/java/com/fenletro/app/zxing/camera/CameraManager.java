/*
 * Wraps the device camera behind one process-wide instance that init creates and get returns; get
 * returns null before init. The expected order is openDriver onto a surface, then startPreview,
 * then any number of requestPreviewFrame calls, each of which posts a single frame. stopPreview
 * and closeDriver undo these steps, and the previewing flag makes repeated starts or stops
 * harmless.
 */
package com.fenletro.app.zxing.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * The scan screens' camera: opens the device camera on the preview surface and hands single
 * preview frames to the decoder.
 */
public final class CameraManager {

	private static CameraManager cameraManager;
	private Camera camera;
	private boolean previewing;

	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager();
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			camera = Camera.open();
			// Camera.open returns null when the device has no back-facing camera, and that case is
			// reported here as an IOException.
			if (camera == null) {
				throw new IOException();
			}
			camera.setPreviewDisplay(holder);
		}
	}

	public void closeDriver() {
		if (camera != null) {
			stopPreview();
			camera.release();
			camera = null;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			// Clearing the one-shot callback first keeps an armed frame request from firing after
			// the preview stops.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/** The next preview frame goes to handler as message what: obj = YUV bytes, arg1/arg2 = size. */
	public void requestPreviewFrame(final Handler handler, final int what) {
		// Nothing is armed when there is no camera or no preview, so the handler then gets no
		// message.
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
				@Override
				public void onPreviewFrame(byte[] data, Camera c) {
					Camera.Size size = c.getParameters().getPreviewSize();
					handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
				}
			});
		}
	}

	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
	}
}
