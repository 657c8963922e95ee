/*
 * Supplies the brand retrieval service path to the rest BaseApi by returning a fixed constant from
 * getService.
 */
package com.jalsalia.sdk.middleware.api;

import com.jalsalia.sdk.rest.BaseApi;

public class BrandSearchApi extends BaseApi {
    private static final String API = "/syradex/brand/retrieve";

    public BrandSearchApi(){
        super();
    }

    @Override
    public String getService() {
        return API;
    }
}
