/*
 * Starts the order screens: the detail screen by class, the pay and pay-failed screens by class
 * name string. The order list is left to subclasses.
 */
package com.synerel.sdk.order.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.synerel.sdk.order.ui.OrderDetailActivity;

/**
 * 订单界面跳转。订单列表界面由宿主应用提供（覆盖 enterMyOrder）。
 *
 * fragmentType: 0 全部，1 待支付，2 待收货
 */
public class OrderFlow {
    /**
     * Because these activities are named by string, this class needs no compile-time reference to
     * them.
     */
    private static final String ORDER_PAY_ACTIVITY = "com.synerel.sdk.order.ui.OrderPayActivity";
    private static final String ORDER_PAY_FAILED_ACTIVITY = "com.synerel.sdk.order.ui.OrderPayFailedActivity";

    public void enterMyOrder(Context context, int fragmentType) {
    }

    /** 订单控制器当前订单的详情 */
    public void enterOrderDetail(Context context) {
        // A context that is not an activity, such as the application, needs FLAG_ACTIVITY_NEW_TASK
        // to start an activity; an activity context adds no flag.
        context.startActivity(new Intent(context, OrderDetailActivity.class)
                .addFlags(context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** 支付订单控制器的待支付订单（getCurrentPayOrders） */
    public void enterOrderPay(Context context) {
        start(context, ORDER_PAY_ACTIVITY);
    }

    /** 支付失败：可换支付方式重试 */
    public void enterPayFailedResult(Context context) {
        start(context, ORDER_PAY_FAILED_ACTIVITY);
    }

    private static void start(Context context, String activity) {
        context.startActivity(new Intent().setClassName(context, activity)
                .addFlags(context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
