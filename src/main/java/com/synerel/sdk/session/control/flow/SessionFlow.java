/*
 * Base screen-navigation hooks. Login, register and find-password do nothing here, so no screen
 * opens unless a subclass overrides them; WeChat login starts authorization directly.
 */
package com.synerel.sdk.session.control.flow;

import android.content.Context;

import com.synerel.sdk.session.otherplatform.weixin.WXAuth;

/**
 * 会话界面跳转；登录、注册和找回密码界面由应用的 Flow 提供
 */
public class SessionFlow {
    public void enterNormalLogin(Context context) {
    }

    public void enterRegister(Context context) {
    }

    public void enterFindPassword(Context context) {
    }

    public void enterWeiXinLogin(Context context) {
        // The false result from start (WeChat missing or registration failing) is ignored, so a
        // pending type-3000 request stays pending.
        new WXAuth(context).start();
    }
}
