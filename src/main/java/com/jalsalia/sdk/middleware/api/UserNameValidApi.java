/*
 * Gives the REST BaseApi a fixed service path for the username-existence check through getService.
 */
package com.jalsalia.sdk.middleware.api;

import com.jalsalia.sdk.rest.BaseApi;

public class UserNameValidApi extends BaseApi {

    private static final String API = "/user/check_username_exist";

    @Override
    public String getService() {

        return API;
    }
}
