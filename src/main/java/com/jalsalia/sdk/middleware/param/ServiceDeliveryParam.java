package com.jalsalia.sdk.middleware.param;

public class ServiceDeliveryParam extends BaseParam {
    public String content, flag, ordersn;

    public String getContent() {
        return content;
    }

    public String getFlag() {
        return flag;
    }

    public String getOrdersn() {
        return ordersn;
    }
}
