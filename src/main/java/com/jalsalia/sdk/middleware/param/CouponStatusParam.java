package com.jalsalia.sdk.middleware.param;

public class CouponStatusParam extends BaseParam {
    public String brand_ids, user_id;

    public String getBrand_ids() {
        return brand_ids;
    }

    public String getUser_id() {
        return user_id;
    }
}
