package com.jalsalia.sdk.middleware.param;

public class CustomPhoneParam extends BaseParam {
    public String brand_id, sell_time_to;

    public String getBrand_id() {
        return brand_id;
    }

    public String getSell_time_to() {
        return sell_time_to;
    }
}
