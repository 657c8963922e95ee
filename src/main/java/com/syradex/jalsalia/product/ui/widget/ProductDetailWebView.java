package com.syradex.jalsalia.product.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.syradex.jalsalia.widget.DetailWebView;

/**
 * Web view showing a product's HTML description in the detail page frame.
 */
public class ProductDetailWebView extends DetailWebView {
    public ProductDetailWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setData(String htmlDes) {
        setType(TYPE_DETAIL);
        super.setData(htmlDes);
    }
}
