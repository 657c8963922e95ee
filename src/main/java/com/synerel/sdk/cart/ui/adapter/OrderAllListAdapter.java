/*
 * Order list that accepts every non-null order the controller holds.
 */
package com.synerel.sdk.cart.ui.adapter;

import android.content.Context;

import com.synerel.sdk.order.model.entity.Order;

/** 全部订单 */
public class OrderAllListAdapter extends OrderListBaseAdapter {
    public OrderAllListAdapter(Context context) {
        super(context);
    }

    @Override
    protected boolean accept(Order order) {
        return true;
    }
}
