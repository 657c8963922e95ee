/*
 * Clears the WeChat authorization preferences. Logout calls clear, which removes every key in that
 * file and commits synchronously.
 */
package com.synerel.sdk.session.otherplatform.weixin;

import android.content.Context;

import com.synerel.sdk.base.BaseApplication;

/**
 * 微信授权信息的本地存储
 */
public class WXAccessTokenKeeper {
    private static final String PREFERENCES_NAME = "com_weixin_sdk_android";

    public static void clear() {
        BaseApplication.getAppContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().clear().commit();
    }
}
