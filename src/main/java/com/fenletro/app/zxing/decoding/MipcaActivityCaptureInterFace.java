/*
 * Callback contract between the scan decoding code and the screen that hosts the camera. The
 * screen exposes its viewfinder and handler, and receives decoded barcode results,
 * logo-recognition results and a request to finish.
 */
package com.fenletro.app.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.Result;
import com.fenletro.app.zxing.view.ViewfinderView;
import com.syradex.jalsalia.newmodel.object.PostBitMapResp;

public interface MipcaActivityCaptureInterFace {
	public ViewfinderView getViewfinderView();
	public Handler getHandler();
	public void drawViewfinder();
	/**
	 * 条码扫描和二维码扫码解码之后 顾客拿到结果的数据
	 */
	public void handleDecode(Result r ,Bitmap b);

	public void handleLogoDecodeResult(PostBitMapResp postBitMapResp, Bitmap barcode);

	public void needFinish();

}
