/*
 * Runs the scan loop on the screen's thread. Construction starts the decode thread and the preview
 * and arms the first frame, whose bytes go to the decode thread as a decode message. A
 * decode_failed reply arms the next frame while running is true. A decode_succeeded reply clears
 * running and hands the result and its picture to the screen, so frames stop until
 * restart_preview.
 */
package com.fenletro.app.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenletro.app.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.newmodel.object.PostBitMapResp;

import java.util.Vector;

/**
 * The scan screen's handler: starts the preview and the decode thread, asks for frames until one
 * decodes, and hands the results to the screen.
 */
public final class CaptureActivityHandler extends Handler {

	private final MipcaActivityCaptureInterFace activity;
	private final DecodeThread decodeThread;
	/**
	 * True while frames are being requested; pause, a successful decode and quitSynchronously each
	 * clear it.
	 */
	private boolean running;

	public CaptureActivityHandler(MipcaActivityCaptureInterFace activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		this.activity = activity;
		decodeThread = new DecodeThread(activity, decodeFormats, characterSet);
		decodeThread.start();
		if (CameraManager.get() != null) {
			CameraManager.get().startPreview();
		}
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		Bundle bundle = message.getData();
		Bitmap barcode = bundle == null ? null : (Bitmap) bundle.getParcelable(DecodeThread.BARCODE_BITMAP);
		if (message.what == R.id.restart_preview) {
			restartPreviewAndDecode();
		} else if (message.what == R.id.decode_succeeded) {
			running = false;
			activity.handleDecode((Result) message.obj, barcode);
		} else if (message.what == R.id.decode_failed) {
			// After pause or quit, a late failure reply no longer arms another frame.
			if (running && CameraManager.get() != null) {
				CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
			}
		} else if (message.what == R.id.decodeLogo_succeeded) {
			activity.handleLogoDecodeResult((PostBitMapResp) message.obj, barcode);
		}
	}

	/** Stops asking for frames until restart_preview. */
	public void pause() {
		running = false;
	}

	public void quitSynchronously() {
		running = false;
		if (CameraManager.get() != null) {
			CameraManager.get().stopPreview();
		}
		// The quit message makes the decode thread's looper exit; the join waits at most 500 ms
		// and ignores interruption.
		Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
		try {
			decodeThread.join(500);
		} catch (InterruptedException e) {
		}
		// Drops any reply already queued, so no result reaches the screen after quitting.
		removeMessages(R.id.decode_succeeded);
		removeMessages(R.id.decode_failed);
	}

	private void restartPreviewAndDecode() {
		if (!running) {
			running = true;
			if (CameraManager.get() != null) {
				CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
			}
			activity.drawViewfinder();
		}
	}
}
