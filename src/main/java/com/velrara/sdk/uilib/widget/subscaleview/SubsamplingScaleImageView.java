/*
 * Subclass of the library's zoomable, tile-decoding image view that accepts this package's
 * OnImageEventListener and forwards each library event to the matching method.
 */
package com.velrara.sdk.uilib.widget.subscaleview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Zoomable image view that decodes large images in tiles.
 */
public class SubsamplingScaleImageView extends com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView {
    /**
     * The same five events as the library's listener, so callers only deal with this package's
     * type.
     */
    public interface OnImageEventListener {
        void onReady();

        void onImageLoaded();

        void onPreviewLoadError(Exception e);

        void onImageLoadError(Exception e);

        void onTileLoadError(Exception e);
    }

    public SubsamplingScaleImageView(Context context) {
        super(context);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnImageEventListener(final OnImageEventListener listener) {
        // Wraps the listener in the library's default listener class and overrides all five
        // callbacks, so each event is passed on unchanged. The listener is called without a null
        // check, so it must not be null.
        super.setOnImageEventListener(new DefaultOnImageEventListener() {
            @Override
            public void onReady() {
                listener.onReady();
            }

            @Override
            public void onImageLoaded() {
                listener.onImageLoaded();
            }

            @Override
            public void onPreviewLoadError(Exception e) {
                listener.onPreviewLoadError(e);
            }

            @Override
            public void onImageLoadError(Exception e) {
                listener.onImageLoadError(e);
            }

            @Override
            public void onTileLoadError(Exception e) {
                listener.onTileLoadError(e);
            }
        });
    }
}
