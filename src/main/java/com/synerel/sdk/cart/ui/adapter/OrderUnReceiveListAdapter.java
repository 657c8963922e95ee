/*
 * Order list that keeps only orders for which OrderStatus.isUnReceive returns true; the base drops
 * null orders before asking.
 */
package com.synerel.sdk.cart.ui.adapter;

import android.content.Context;

import com.synerel.sdk.order.model.entity.Order;
import com.synerel.sdk.order.model.entity.OrderStatus;

/** 待收货订单 */
public class OrderUnReceiveListAdapter extends OrderListBaseAdapter {
    public OrderUnReceiveListAdapter(Context context) {
        super(context);
    }

    @Override
    protected boolean accept(Order order) {
        return OrderStatus.isUnReceive(order);
    }
}
