/*
 * Coupon from the list response; the money amounts stay strings and are parsed where they are
 * used.
 */
package com.synerel.sdk.vippms.model;

/**
 * 优惠券：商品满 minMoney 可减 money
 */
public class CouponItem {
    public String couponId;
    public String name;
    public String money;
    public String minMoney;
    public String endTime;
}
