/*
 * Adds nothing to OrderProductAdapter: it only hands the context to the parent constructor.
 */
package com.syradex.jalsalia.order.ui.adapter;

import android.content.Context;

import com.synerel.sdk.cart.ui.adapter.OrderProductAdapter;

/**
 * 订单商品列表适配器
 */
public class OrderProductCustomAdapter extends OrderProductAdapter {

    public OrderProductCustomAdapter(Context context) {
        super(context);
    }
}
