/*
 * Opens MyOrderActivity for the SDK order flow, passing fragmentType under FRAGMENT_TYPE so the
 * screen starts on the chosen tab.
 */
package com.syradex.jalsalia.order.controller;

import android.content.Context;
import android.content.Intent;

import com.syradex.jalsalia.order.ui.activity.MyOrderActivity;
import com.synerel.sdk.order.control.OrderFlow;

/**
 * 订单跳转过程
 */
public class OrderFlowCustom extends OrderFlow {
    /**
     * fragmentType should be one of MyOrderActivity's TYPE_ALL, TYPE_UNPAID or TYPE_UNRECIVE
     * values.
     */
    public void enterMyOrder(Context context, int fragmentType) {

        Intent intent = new Intent(context, MyOrderActivity.class);
        intent.putExtra(MyOrderActivity.FRAGMENT_TYPE,
                fragmentType);
        context.startActivity(intent);
    }
}
