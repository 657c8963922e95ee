/*
 * Persists the token string of an Oauth2AccessToken in private shared preferences and rebuilds a
 * token from it on read.
 */
package com.jalsalia.purchase.shareagent.shareImpl;

import android.content.Context;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 保存新浪微博授权token
 */
public class ShareSinaAccessTokenKeeper {
    private static final String PREFERENCES_NAME = "share_sina_weibo";
    private static final String KEY_ACCESS_TOKEN = "access_token";

    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        // A null token is stored as an empty string; commit writes synchronously.
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_ACCESS_TOKEN, token == null ? "" : token.getToken()).commit();
    }

    public static Oauth2AccessToken readAccessToken(Context context) {
        Bundle bundle = new Bundle();
        // Only the token string was stored, so it is the only value put into the bundle; a missing
        // entry reads as empty.
        bundle.putString(KEY_ACCESS_TOKEN, context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
                .getString(KEY_ACCESS_TOKEN, ""));
        return Oauth2AccessToken.parseAccessToken(bundle);
    }
}
