/*
 * Action strings for cart local broadcasts, each the package prefix plus a name; CartManager sends
 * all three.
 */
package com.synerel.sdk.cart.control;

/**
 * 购物车本地广播
 */
public class CartActionConstants {
    private static final String PREFIX = "com.synerel.sdk.cart.";
    /** 购物车内容变化 */
    public static final String CART_REFRESH = PREFIX + "CART_REFRESH";
    /** 购物车计时结束，已清空 */
    public static final String CART_TIMER_REFRESH = PREFIX + "CART_TIMER_REFRESH";
    /** 购物车还剩5分钟 */
    public static final String TIME_TO_NOTIFICATION = PREFIX + "TIME_TO_NOTIFICATION";
}
