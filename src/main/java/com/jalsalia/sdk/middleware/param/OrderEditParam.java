package com.jalsalia.sdk.middleware.param;

public class OrderEditParam extends BaseParam {
    public String address_id, order_sn;

    public String getAddress_id() {
        return address_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }
}
