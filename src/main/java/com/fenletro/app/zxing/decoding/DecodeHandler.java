/*
 * Each decode message carries a YUV preview frame in obj, with its width in arg1 and its height in
 * arg2. The frame is wrapped as a full-frame luminance source, binarized, and passed to one reused
 * reader set up with the thread's hints. Replies go to the screen's handler, and a quit message
 * ends this thread's looper.
 */
package com.fenletro.app.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenletro.app.zxing.camera.CameraManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.syradex.jalsalia.R;

import java.util.Hashtable;

/**
 * Decodes preview frames on the decode thread; a found code goes back to the screen's handler as
 * decode_succeeded (with the frame's picture), otherwise decode_failed asks for the next frame.
 */
final class DecodeHandler extends Handler {

	private final MipcaActivityCaptureInterFace activity;
	private final MultiFormatReader multiFormatReader = new MultiFormatReader();

	DecodeHandler(Looper looper, MipcaActivityCaptureInterFace activity, Hashtable<DecodeHintType, Object> hints) {
		super(looper);
		this.activity = activity;
		multiFormatReader.setHints(hints);
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == R.id.decode) {
			decode((byte[]) message.obj, message.arg1, message.arg2);
		} else if (message.what == R.id.quit) {
			Looper.myLooper().quit();
		}
	}

	private void decode(byte[] data, int width, int height) {
		// Needs CameraManager.init to have run, since get returns null before that.
		PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(data, width, height);
		Result rawResult = null;
		try {
			rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException re) {
		} finally {
			// Reset runs whether or not a code was found, so each frame starts from fresh reader
			// state.
			multiFormatReader.reset();
		}
		if (rawResult != null) {
			Message message = Message.obtain(activity.getHandler(), R.id.decode_succeeded, rawResult);
			Bundle bundle = new Bundle();
			// The attached picture is a downscaled greyscale rendering of the decoded frame, not
			// the full preview.
			int[] pixels = source.renderThumbnail();
			bundle.putParcelable(DecodeThread.BARCODE_BITMAP, Bitmap.createBitmap(pixels, source.getThumbnailWidth(),
					source.getThumbnailHeight(), Bitmap.Config.ARGB_8888));
			message.setData(bundle);
			message.sendToTarget();
		} else {
			// No bundle is attached on failure, so the receiver finds no bitmap.
			Message.obtain(activity.getHandler(), R.id.decode_failed).sendToTarget();
		}
	}
}
