package com.jalsalia.sdk.middleware.param;

public class ProductActivityParam extends BaseParam {
    public String brandid, supplierid;

    public String getBrandid() {
        return brandid;
    }

    public void setBrandid(String brandid) {
        this.brandid = brandid;
    }

    public String getSupplierid() {
        return supplierid;
    }

    public void setSupplierid(String supplierid) {
        this.supplierid = supplierid;
    }
}
