package com.jalsalia.sdk.middleware.model;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID, so changing fields changes the computed id. Every field
 * except sku_state is a string.
 */
public class CartHistoryResult implements Serializable {
    public String brand_id;//品牌id
    public String brand_name;//品牌名称
    public String product_id;
    public String size_id;//尺码id
    public String product_name;//商品名称
    public String size_name;//尺码名称
    public String market_price;//市场价
    public String jalsalia_price;//唯品会价格
    public String image;//图片
    public String selling;//是否销售中
    public String flash_purchase;
    public int sku_state = 0;//库存状态
}
