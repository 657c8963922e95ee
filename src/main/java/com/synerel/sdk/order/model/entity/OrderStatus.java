/*
 * Groups status codes into the states screens check. Codes are compared as strings, so a null
 * status matches none of them.
 */
package com.synerel.sdk.order.model.entity;

import java.util.Arrays;
import java.util.List;

/**
 * 订单状态：0 未支付，1 已支付待审核，10 已审核，11 配货中，22 已发货，25 已签收，53 退货处理中，97 已取消
 */
public class OrderStatus {
    private static final List<String> CANCELABLE = Arrays.asList("1", "10", "11");
    /**
     * Awaiting receipt adds the shipped code 22 to the cancelable codes, so an order in 1, 10 or
     * 11 is both cancelable and awaiting receipt.
     */
    private static final List<String> UN_RECEIVE = Arrays.asList("1", "10", "11", "22");

    public static boolean isUnPaid(Order order) {
        return "0".equals(order.status);
    }

    public static boolean isCancelable(Order order) {
        return CANCELABLE.contains(order.status);
    }

    public static boolean isCanceled(Order order) {
        return "97".equals(order.status);
    }

    public static boolean isUnReceive(Order order) {
        return UN_RECEIVE.contains(order.status);
    }

    public static String getDisplayOrderStatus(Order order) {
        return order.statusName;
    }
}
