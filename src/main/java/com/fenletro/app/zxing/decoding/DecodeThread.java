/*
 * Owns the looper the DecodeHandler runs on and the hints it decodes with. getHandler lets other
 * threads fetch that handler once run has created it.
 */
package com.fenletro.app.zxing.decoding;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/** The thread the frames are decoded on; QR and one-dimensional codes unless formats are given. */
final class DecodeThread extends Thread {

	public static final String BARCODE_BITMAP = "barcode_bitmap";
	private final MipcaActivityCaptureInterFace activity;
	private final Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
	private Handler handler;
	/**
	 * The latch is opened once in run, after the handler exists, so getHandler blocks until then
	 * instead of returning null.
	 */
	private final CountDownLatch handlerInitLatch = new CountDownLatch(1);

	DecodeThread(MipcaActivityCaptureInterFace activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		this.activity = activity;
		// Null or empty formats become exactly QR_CODE, EAN_13 and CODE_128.
		if (decodeFormats == null || decodeFormats.isEmpty()) {
			decodeFormats = new Vector<BarcodeFormat>();
			decodeFormats.add(BarcodeFormat.QR_CODE);
			decodeFormats.add(BarcodeFormat.EAN_13);
			decodeFormats.add(BarcodeFormat.CODE_128);
		}
		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
	}

	Handler getHandler() {
		try {
			// If the thread is interrupted while waiting, the wait ends early and the handler may
			// still be null.
			handlerInitLatch.await();
		} catch (InterruptedException ie) {
		}
		return handler;
	}

	@Override
	public void run() {
		Looper.prepare();
		handler = new DecodeHandler(Looper.myLooper(), activity, hints);
		handlerInitLatch.countDown();
		Looper.loop();
	}
}
