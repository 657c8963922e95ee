package com.velrara.sdk.product.ui.widget.subscaleview.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

/**
 * Interface for image decoding classes, allowing the default {@link android.graphics.BitmapRegionDecoder}
 * decoder to be replaced with a custom decoder.
 */
public interface ImageRegionDecoder {

    /**
     * Initialise the decoder and return the dimensions of the image.
     * @param context pass in the Context.
     * @param uri The URI to load.
     * @return the dimensions of the image.
     * @throws Exception if initialisation fails.
     */
    Point init(Context context, Uri uri) throws Exception;

    /**
     * Decodes a region of the image.
     * @param sRect the area to decode.
     * @param sampleSize the downsampling to apply during decode.
     * @return a decoded bitmap.
     */
    Bitmap decodeRegion(Rect sRect, int sampleSize);

    /**
     * Releases the resources held by the decoder.
     */
    void recycle();

    /**
     * @return true if ready.
     */
    boolean isReady();

}
