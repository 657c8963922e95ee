/*
 * Static factories that forward a resource id or URI string to the library's ImageSource and
 * return its object unchanged; the private constructor prevents instances.
 */
package com.velrara.sdk.product.ui.widget.subscaleview;

/**
 * Where a SubsamplingScaleImageView takes its image from.
 */
public final class ImageSource {
    private ImageSource() {
    }

    public static com.davemorrissey.labs.subscaleview.ImageSource resource(int resId) {
        return com.davemorrissey.labs.subscaleview.ImageSource.resource(resId);
    }

    public static com.davemorrissey.labs.subscaleview.ImageSource uri(String uri) {
        return com.davemorrissey.labs.subscaleview.ImageSource.uri(uri);
    }
}
