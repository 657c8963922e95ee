/*
 * Order list that keeps only orders for which OrderStatus.isUnPaid returns true; nulls are skipped
 * before this check.
 */
package com.synerel.sdk.cart.ui.adapter;

import android.content.Context;

import com.synerel.sdk.order.model.entity.Order;
import com.synerel.sdk.order.model.entity.OrderStatus;

/** 待支付订单 */
public class OrderUnPaidListAdapter extends OrderListBaseAdapter {
    public OrderUnPaidListAdapter(Context context) {
        super(context);
    }

    @Override
    protected boolean accept(Order order) {
        return OrderStatus.isUnPaid(order);
    }
}
