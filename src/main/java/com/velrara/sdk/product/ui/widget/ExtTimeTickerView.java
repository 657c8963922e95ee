/*
 * Makes the jalsalia ExtTimeTickerView available in this package; its constructor passes context
 * and attributes straight on.
 */
package com.velrara.sdk.product.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ExtTimeTickerView extends com.syradex.jalsalia.product.ui.widget.ExtTimeTickerView {
    public ExtTimeTickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
