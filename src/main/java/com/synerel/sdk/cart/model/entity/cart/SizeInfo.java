/*
 * Pairs one product size with its quantity string and brand id.
 */
package com.synerel.sdk.cart.model.entity.cart;

import java.io.Serializable;

/**
 * 购物车或订单中的一个尺码及其数量
 */
public class SizeInfo implements Serializable {
    public String brandId;
    public String num;
    public GoodsModel productInfo;
}
