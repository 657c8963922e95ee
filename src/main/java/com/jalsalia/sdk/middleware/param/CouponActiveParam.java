package com.jalsalia.sdk.middleware.param;

public class CouponActiveParam extends BaseParam {
    public String coupon_sn, login_id, user_id;

    public String getCoupon_sn() {
        return coupon_sn;
    }

    public String getLogin_id() {
        return login_id;
    }

    public String getUser_id() {
        return user_id;
    }
}
