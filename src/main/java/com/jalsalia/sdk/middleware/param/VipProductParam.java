package com.jalsalia.sdk.middleware.param;

public class VipProductParam extends BaseParam {
    public String brand_id, cat_id, filter_stock, user_id;

    public String getBrand_id() {
        return brand_id;
    }

    public String getCat_id() {
        return cat_id;
    }

    public String getFilter_stock() {
        return filter_stock;
    }

    public String getUser_id() {
        return user_id;
    }
}
