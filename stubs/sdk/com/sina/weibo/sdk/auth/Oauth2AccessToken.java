// Stand-in for the Weibo SDK's Oauth2AccessToken: the access token from a sign-in answer.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public class Oauth2AccessToken {
    private String mToken = "";

    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        if (values == null) {
            return null;
        }
        Oauth2AccessToken t = new Oauth2AccessToken();
        t.mToken = values.getString("access_token", "");
        return t;
    }

    public String getToken() {
        return mToken;
    }
}
