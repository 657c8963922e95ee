/*
 * Wraps one discount promotion's ActiveInfo inside a brand group's favActive list.
 */
package com.synerel.sdk.cart.model.entity.cart;

/**
 * 优惠活动
 */
public class FavActiveInfo {
    public ActiveInfo activeInfo;
}
