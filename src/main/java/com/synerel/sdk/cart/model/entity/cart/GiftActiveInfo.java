/*
 * Wraps one gift promotion's ActiveInfo inside a brand group's giftActive list.
 */
package com.synerel.sdk.cart.model.entity.cart;

/**
 * 赠品活动
 */
public class GiftActiveInfo {
    public ActiveInfo activeInfo;
}
