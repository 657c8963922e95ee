package com.jalsalia.sdk.middleware.param;

public class OrderParam extends BaseParam {
    public String order_sn, status, channel, overview;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getStatus() {
        return status;
    }

    public String getChannel() {
        return channel;
    }

    public String getOverview() {
        return overview;
    }
}
