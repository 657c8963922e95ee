package com.syradex.jalsalia.product.model.entity;

/**
 * 库存信息
 */
public class GoodsStock {
    public String gid;// 商品ID
    public int total;
    /**
     * Stock is an int here, unlike the String counts in ProductStock.
     */
    public int leavings; // 商品的库存
    public String name;// 商品名称
    public String sizeId;// 尺码ID
    public String brandId;// 品牌ID
}
