package com.jalsalia.sdk.middleware.param;

public class WarehouseParam extends BaseParam {
    public String req_param, type;

    public String getReq_param() {
        return req_param;
    }

    public String getType() {
        return type;
    }
}
