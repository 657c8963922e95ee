package com.jalsalia.sdk.middleware.param;

public class OrderGetMergeParam extends BaseParam {
    public String aigo, order_sn;

    public String getAigo() {
        return aigo;
    }

    public String getOrder_sn() {
        return order_sn;
    }
}
