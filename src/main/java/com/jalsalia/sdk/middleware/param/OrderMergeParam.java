package com.jalsalia.sdk.middleware.param;

public class OrderMergeParam extends BaseParam {
    public String order_sn, use_pos, aigo, merge_orders;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getUse_pos() {
        return use_pos;
    }

    public String getAigo() {
        return aigo;
    }

    public String getMerge_orders() {
        return merge_orders;
    }
}
