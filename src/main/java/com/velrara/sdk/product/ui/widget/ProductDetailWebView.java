/*
 * Makes the jalsalia ProductDetailWebView available in this package; context and attributes go
 * straight to it.
 */
package com.velrara.sdk.product.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ProductDetailWebView extends com.syradex.jalsalia.product.ui.widget.ProductDetailWebView {
    public ProductDetailWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
