package com.velrara.sdk.uilib.widget.subscaleview.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

/**
 * Interface for image decoding classes, allowing the default {@link android.graphics.BitmapRegionDecoder}
 * based decoder to be replaced with a custom decoder.
 */
public interface ImageRegionDecoder {

	/**
	 * Initialises the decoder for an image. The implementing class should return the
	 * dimensions of the image.
	 *
	 * @param context  Application context.
	 * @param imageUri URI of the image to be loaded.
	 * @return dimensions of the loaded image. X = width, Y = height.
	 */
	Point init(Context context, Uri imageUri) throws Exception;

	/**
	 * Decodes a rectangular region from the image.
	 *
	 * @param sRect      the region to be loaded.
	 * @param sampleSize the sample size to load it at.
	 * @return the decoded bitmap.
	 */
	Bitmap decodeRegion(Rect sRect, int sampleSize);

	/**
	 * @return True if the decoder is ready to decode regions.
	 */
	boolean isReady();

	/**
	 * Releases the resources held by the decoder.
	 */
	void recycle();
}
