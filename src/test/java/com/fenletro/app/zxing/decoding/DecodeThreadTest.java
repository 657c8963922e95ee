/*
 * Runs a decode thread under Robolectric with a fake capture screen whose handler records every
 * message sent back. Two decode messages are sent: a 240x240 one-byte-per-pixel frame drawn from
 * an encoded QR code, then an all-zero frame. The test expects a success carrying the encoded
 * text, followed by a failure.
 */
package com.fenletro.app.zxing.decoding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.robolectric.RuntimeEnvironment;

import com.fenletro.app.zxing.camera.CameraManager;
import com.fenletro.app.zxing.view.ViewfinderView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.newmodel.object.PostBitMapResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The scan screen's decoder: a preview frame holding a QR code comes back as its text; a blank frame fails. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class DecodeThreadTest {

    private final List<Message> received = new ArrayList<>();
    /**
     * Messages are copied with Message.obtain because the original is recycled once handleMessage
     * returns.
     */
    private final Handler screen = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            received.add(Message.obtain(msg));
        }
    };

    @Test
    public void decodesQrFrameAndFailsOnBlankFrame() throws Exception {
        // The camera manager is initialised first for the decode thread to use.
        CameraManager.init(RuntimeEnvironment.getApplication());
        DecodeThread thread = new DecodeThread(new Screen(), null, null);
        thread.start();
        BitMatrix qr = new QRCodeWriter().encode("brand:1001", BarcodeFormat.QR_CODE, 240, 240);
        byte[] frame = new byte[240 * 240];
        for (int y = 0; y < 240; y++)
            for (int x = 0; x < 240; x++) frame[y * 240 + x] = (byte) (qr.get(x, y) ? 0 : 255);
        // arg1 and arg2 carry the width and height, 240 each, and obj carries the frame bytes.
        thread.getHandler().obtainMessage(R.id.decode, 240, 240, frame).sendToTarget();
        thread.getHandler().obtainMessage(R.id.decode, 240, 240, new byte[240 * 240]).sendToTarget();
        // Polls at most 100 times, 50 ms apart (about 5 s), draining the main looper each time so
        // replies reach the handler, until two messages arrive.
        for (int i = 0; i < 100 && received.size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Replies arrive in send order because the thread handles its messages one at a time.
        assertEquals(R.id.decode_succeeded, received.get(0).what);
        assertEquals("brand:1001", ((Result) received.get(0).obj).getText());
        assertEquals(R.id.decode_failed, received.get(1).what);
        // The quit message ends the decode thread.
        thread.getHandler().obtainMessage(R.id.quit).sendToTarget();
    }

    private class Screen implements MipcaActivityCaptureInterFace {
        public ViewfinderView getViewfinderView() { return null; }
        public Handler getHandler() { return screen; }
        public void drawViewfinder() { }
        public void handleDecode(Result r, Bitmap b) { }
        public void handleLogoDecodeResult(PostBitMapResp postBitMapResp, Bitmap barcode) { }
        public void needFinish() { }
    }
}
