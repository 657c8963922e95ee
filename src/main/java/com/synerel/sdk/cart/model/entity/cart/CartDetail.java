/*
 * Top of the cart tree: suppliers hold brand groups, which hold SizeInfo rows; history is a
 * separate list of SizeInfo entries outside that tree.
 */
package com.synerel.sdk.cart.model.entity.cart;

import java.util.List;

/**
 * 购物车：件数、剩余时间（秒）、按供应商分组的商品、已过期释放的商品
 */
public class CartDetail {
    public String cartId;
    public String skuCount;
    public long remainingTime;
    public List<SupplierInfo> suppliers;
    public List<SizeInfo> history;
}
