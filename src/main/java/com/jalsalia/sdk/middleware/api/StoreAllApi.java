/*
 * Supplies the store search service path to the rest-layer BaseApi by returning a fixed constant
 * from getService.
 */
package com.jalsalia.sdk.middleware.api;

import com.jalsalia.sdk.rest.BaseApi;

public class StoreAllApi extends BaseApi{
    
    private final static String API = "/syradex/store/search";

    @Override
    public String getService() {
        return API;
    }

}
