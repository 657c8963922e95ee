package com.jalsalia.sdk.middleware.param;

public class ProductSkuParam extends BaseParam {
    public String product_id;

    public String getProduct_id() {
        return product_id;
    }
}
