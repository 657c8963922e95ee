/*
 * Public fields for one recommended product; every field, prices and counts included, is a String.
 */
package com.velrara.sdk.product.model.entity;

public class ProductRecommendInfo {
    public String id;
    public String name;
    public String imageUrl;
    public String ratio;
    public String salePrice;
    public String specPrice;
    public String priceImageUrl;
    public String marketPrice;
    public String type;
    public String skuid;
    public String skuNum;
}
