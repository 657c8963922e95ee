package com.jalsalia.sdk.middleware.param;

public class ProductParam extends BaseParam {
    public String product_id, client_type;

    public String getProduct_id() {
        return product_id;
    }

    public String getClient_type() {
        return client_type;
    }
}
