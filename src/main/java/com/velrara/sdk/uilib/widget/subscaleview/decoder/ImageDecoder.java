package com.velrara.sdk.uilib.widget.subscaleview.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Interface for image decoding classes, allowing the default {@link android.graphics.BitmapFactory}
 * based decoder to be replaced with a custom decoder.
 */
public interface ImageDecoder {

	/**
	 * Decodes the image at the given URI.
	 *
	 * @param context   Application context.
	 * @param sourceUri URI of the image to be loaded.
	 * @return the decoded bitmap.
	 */
	Bitmap decode(Context context, Uri sourceUri) throws Exception;

}
