package com.syradex.jalsalia.sale.control;

/**
 * 常量
 */
public class SaleConstants {

    /**
     * Keys get this class's full name as a prefix, e.g.
     * "com.syradex.jalsalia.sale.control.SaleConstants.CART_TIMER_REFRESH".
     */
    private static final String PREFIX = SaleConstants.class.getName() + ".";

    public static final String CART_TIMER_REFRESH = PREFIX + "CART_TIMER_REFRESH";
    public static final String CART_TIMER_FINISH = PREFIX + "CART_TIMER_FINISH";

    public static final String MY_ORDER_TIMER_REFRESH = PREFIX + "MY_ORDER_TIMER_REFRESH";
    public static final String MY_ORDER_TIMER_FINISH = PREFIX + "MY_ORDER_TIMER_FINISH";

}
