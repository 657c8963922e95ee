package com.jalsalia.sdk.middleware.param;

public class ReturnAddressParam extends BaseParam {
    public String order_sn;

    public String getOrder_sn() {
        return order_sn;
    }
}
