/*
 * Request parameters for the favourite brand list: a user token with getter and setter, plus a
 * private b_id fixed at 5 with no setter.
 */
package com.syradex.jalsalia.brand.model.request;

import com.syradex.jalsalia.common.XapiBaseSecretParam;

public class FavorListParam extends XapiBaseSecretParam {

    private String user_token;
    private int b_id=5;

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }


}
