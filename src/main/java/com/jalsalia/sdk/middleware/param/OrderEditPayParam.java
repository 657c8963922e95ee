package com.jalsalia.sdk.middleware.param;

public class OrderEditPayParam extends BaseParam {
    public String orders, pay_type, pmsPayId, use_pos;

    public String getOrders() {
        return orders;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getPmsPayId() {
        return pmsPayId;
    }

    public String getUse_pos() {
        return use_pos;
    }
}
