/*
 * Static shortcuts for host apps that pass straight to the current order controller and flow from
 * OrderCreator.
 */
package com.synerel.sdk.order;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.synerel.sdk.api.DummyVipAPICallback;
import com.synerel.sdk.api.VipAPICallback;

/**
 * 订单入口
 */
public class Order {

    public static void requestOrders(FragmentActivity activity, VipAPICallback callback) {
        OrderCreator.getOrderController().requestOrders(activity, callback);
    }

    /** 重新取订单，完成后发出 ORDERS_REFRESH_ACTION */
    public static void refreshOrder(Context context) {
        // requestOrders sends ORDERS_REFRESH_ACTION only on success; a failed fetch sends no
        // broadcast.
        OrderCreator.getOrderController().requestOrders(context, DummyVipAPICallback.INSTANCE);
    }

    public static int getUnPaidNumber() {
        return OrderCreator.getOrderController().getUnPaidNumber();
    }

    public static int getUnReceiverNumber() {
        return OrderCreator.getOrderController().getUnReceiveNumber();
    }

    public static void showOrderAll(Context context) {
        // Tab 0 is all orders and tab 2 is awaiting receipt, in OrderFlow's numbering; the base
        // flow ignores the call.
        OrderCreator.getOrderFlow().enterMyOrder(context, 0);
    }

    public static void showUnReceiveOrder(FragmentActivity activity) {
        OrderCreator.getOrderFlow().enterMyOrder(activity, 2);
    }
}
