/*
 * Starts WeChat login authorization. The constructor creates an API object for the configured app
 * id with signature checking on, and start registers the app and sends a user-info authorization
 * request. start returns false without sending when WeChat is absent or registration fails;
 * otherwise it returns whether the request was sent.
 */
package com.synerel.sdk.session.otherplatform.weixin;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 发起微信授权登录；授权结果由 wxapi.WXEntryActivity 接收
 */
public class WXAuth {
    private final IWXAPI mApi;

    public WXAuth(Context context) {
        mApi = WXAPIFactory.createWXAPI(context, Constants.APP_ID, true);
    }

    public boolean start() {
        // The install check runs first, so registerApp is not attempted when WeChat is absent.
        if (!mApi.isWXAppInstalled() || !mApi.registerApp(Constants.APP_ID)) {
            return false;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "session_login";
        return mApi.sendReq(req);
    }

    public static boolean isWXAppInstalled(Context context) {
        // Builds a throwaway API object only for the check, without registering the app.
        return WXAPIFactory.createWXAPI(context, Constants.APP_ID, true).isWXAppInstalled();
    }
}
