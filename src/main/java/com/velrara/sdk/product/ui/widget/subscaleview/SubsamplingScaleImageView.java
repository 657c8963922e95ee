package com.velrara.sdk.product.ui.widget.subscaleview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The product module's name for the uilib scale image view (same listener, same behaviour).
 */
public class SubsamplingScaleImageView extends com.velrara.sdk.uilib.widget.subscaleview.SubsamplingScaleImageView {
    public SubsamplingScaleImageView(Context context) {
        super(context);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
