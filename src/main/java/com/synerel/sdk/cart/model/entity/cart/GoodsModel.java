/*
 * Describes one product in one size; prices and purchase limits stay strings, and the adapters
 * format prices without parsing them.
 */
package com.synerel.sdk.cart.model.entity.cart;

import java.io.Serializable;

/**
 * 商品款（某一尺码）
 */
public class GoodsModel implements Serializable {
    public String productId;
    public String sizeId;
    public String sizeName;
    public String name;
    public String brandName;
    public String jalsaliaPrice;
    public String marketPrice;
    public String litterImage;
    public String buyNumMin;
    public String buyNumMax;
}
