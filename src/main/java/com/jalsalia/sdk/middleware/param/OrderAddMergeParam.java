package com.jalsalia.sdk.middleware.param;

public class OrderAddMergeParam extends BaseParam {
    public String merge_orders, order_sn;

    public String getMerge_orders() {
        return merge_orders;
    }

    public String getOrder_sn() {
        return order_sn;
    }
}
