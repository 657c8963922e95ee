/*
 * Action broadcast when the coupon list is fetched or the coupon or gift card choice changes.
 */
package com.synerel.sdk.vippms;

public class CouponActionConstants {
    /** 优惠券列表或所选优惠券变化 */
    public static final String COUPON_LIST_REFRESH = "com.synerel.sdk.vippms.COUPON_LIST_REFRESH";
}
