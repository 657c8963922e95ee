package com.jalsalia.sdk.middleware.param;

public class SettlementParam extends BaseParam {
    public String coupon, favourable, favourablemoney, area_id, user_id;

    public String getCoupon() {
        return coupon;
    }

    public String getFavourable() {
        return favourable;
    }

    public String getFavourablemoney() {
        return favourablemoney;
    }

    public String getArea_id() {
        return area_id;
    }

    public String getUser_id() {
        return user_id;
    }
}
