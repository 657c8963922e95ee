/*
 * Action names for local order broadcasts, built on a shared package-style prefix.
 */
package com.synerel.sdk.order;

/**
 * 订单本地广播
 */
public class OrderActionConstants {
    private static final String PREFIX = "com.synerel.sdk.order.";
    /** 提交了新订单 */
    public static final String ORDER_CREATE_ACTION = PREFIX + "ORDER_CREATE";
    /** 订单列表或订单状态有变化 */
    public static final String ORDERS_REFRESH_ACTION = PREFIX + "ORDERS_REFRESH";
}
