/*
 * Request parameters for a brand lookup: everything BaseParam carries, plus one brand store
 * identifier with plain accessors.
 */
package com.jalsalia.sdk.middleware.param;

/**
 * 获取品牌信息传递参数辅助类
 */
public class BrandInfoParam extends BaseParam{
    //品牌的唯一标识
    private String brand_store_sn;

    public String getBrand_store_sn() {
        return brand_store_sn;
    }

    public void setBrand_store_sn(String brand_store_sn) {
        this.brand_store_sn = brand_store_sn;
    }

}
