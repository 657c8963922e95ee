/*
 * Concrete api whose service path is given at construction; the host is the SdkConfig REST prefix
 * for that path, as in BaseApi.
 */
package com.jalsalia.sdk.rest;

import com.jalsalia.sdk.util.SdkConfig;

public class BaseJsApi extends JalsaliaApi {

    private String mservice;

    public BaseJsApi(String service) {
        this.mservice = service;
    }

    @Override
    protected String getHost() {
        return SdkConfig.self().getRestUrlPrefix(getService());
    }

    @Override
    public String getService() {
        return mservice;
    }
}
