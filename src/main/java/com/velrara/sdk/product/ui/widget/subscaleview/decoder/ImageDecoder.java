package com.velrara.sdk.product.ui.widget.subscaleview.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Interface for image decoding classes, allowing the default {@link android.graphics.BitmapFactory}
 * decoder to be replaced with a custom decoder.
 */
public interface ImageDecoder {

    /**
     * Decodes the image at the given URI.
     * @param context pass in the Context.
     * @param uri The URI to load.
     * @return a decoded bitmap.
     * @throws Exception if decoding fails.
     */
    Bitmap decode(Context context, Uri uri) throws Exception;

}
