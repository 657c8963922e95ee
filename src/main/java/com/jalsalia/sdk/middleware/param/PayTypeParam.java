package com.jalsalia.sdk.middleware.param;

public class PayTypeParam extends BaseParam {
    public String address_id, area_id, client_type;

    public String getAddress_id() {
        return address_id;
    }

    public String getArea_id() {
        return area_id;
    }

    public String getClient_type() {
        return client_type;
    }
}
