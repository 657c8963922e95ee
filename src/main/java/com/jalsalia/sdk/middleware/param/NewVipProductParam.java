package com.jalsalia.sdk.middleware.param;

public class NewVipProductParam extends BaseParam {
    public String access_type, brand_id, brand_store_sn, cat_id, cat_type, filter_stock, ip, size_name, sort, user_id;

    public String getAccess_type() {
        return access_type;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public String getBrand_store_sn() {
        return brand_store_sn;
    }

    public String getCat_id() {
        return cat_id;
    }

    public String getCat_type() {
        return cat_type;
    }

    public String getFilter_stock() {
        return filter_stock;
    }

    public String getIp() {
        return ip;
    }

    public String getSize_name() {
        return size_name;
    }

    public String getSort() {
        return sort;
    }

    public String getUser_id() {
        return user_id;
    }
}
