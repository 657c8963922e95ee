/*
 * Supplies the fixed service path for checking a password verification code to the rest BaseApi
 * through getService.
 */
package com.jalsalia.sdk.middleware.api;

import com.jalsalia.sdk.rest.BaseApi;

public class CheckVeriCodeApi extends BaseApi {
    private static final String API = "/user/check_pwd_verify";

    public CheckVeriCodeApi(){
        super();
    }

    @Override
    public String getService() {
        return API;
    }
}
