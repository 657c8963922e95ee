package com.jalsalia.sdk.middleware.param;

public class OrderRepayParam extends BaseParam {
    public String order_sn;

    public String getOrder_sn() {
        return order_sn;
    }
}
