/*
 * Renders text into a bitmap of a QR or Code 128 code through zxing's MultiFormatWriter, and can
 * stamp a picture onto the centre of such a code. createCode turns the bit matrix into a
 * black-and-white pixel array and copies it into a new ARGB bitmap. compoundBitmap draws onto a
 * mutable copy, so the caller's code bitmap is left as it was.
 */
package com.syradex.jalsalia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws codes with zxing: type 0 a QR code, type 1 a Code 128 bar code.
 */
public class EncodingHandler {

    public static Bitmap createCode(String content, int width, int height, int type) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // A margin of 0 asks zxing for no quiet zone, so the code fills the requested size edge to
        // edge.
        hints.put(EncodeHintType.MARGIN, 0);
        // Any type other than 0, not just 1, selects Code 128.
        BarcodeFormat format = type == 0 ? BarcodeFormat.QR_CODE : BarcodeFormat.CODE_128;
        BitMatrix matrix = new MultiFormatWriter().encode(content, format, width, height, hints);
        // Sizes are read back from the matrix rather than taken from width and height, so the
        // pixel array matches what zxing produced.
        int w = matrix.getWidth(), h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Row-major index: with w = 200, pixel (3, 2) lands at 2*200+3 = 403.
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** The code with the picture drawn over its centre at a fifth of its width (a QR code still reads). */
    public static Bitmap compoundBitmap(Context context, Bitmap code, Bitmap picture) {
        Bitmap out = code.copy(Bitmap.Config.ARGB_8888, true);
        // For a 500-pixel square code, side is 100 and left and top are both 200.
        int side = out.getWidth() / 5, left = (out.getWidth() - side) / 2, top = (out.getHeight() - side) / 2;
        new Canvas(out).drawBitmap(picture, null, new Rect(left, top, left + side, top + side), null);
        return out;
    }
}
