/*
 * Holds the title text that a promotion shows in the cart.
 */
package com.synerel.sdk.cart.model.entity.cart;

/**
 * 促销活动
 */
public class ActiveInfo {
    public String displayTitle;
}
