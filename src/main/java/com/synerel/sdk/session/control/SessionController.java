/*
 * Holds at most one pending login request, made of a type code and a callback, and routes it.
 * useSession answers at once when a token is stored. Otherwise it opens the flow chosen by the
 * type code and leaves the request pending until sessionCallback is called. Logged in means only
 * that the stored token is non-empty. Screens come from SessionCreator's flow and the secure check
 * from its manager; logout clears local storage and broadcasts.
 */
package com.synerel.sdk.session.control;

import android.content.Context;
import android.text.TextUtils;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.custom.SessionCreator;
import com.synerel.sdk.session.common.utils.UserEntityKeeper;
import com.synerel.sdk.session.control.callback.SessionCallback;
import com.synerel.sdk.session.otherplatform.weixin.WXAccessTokenKeeper;

/**
 * 登录状态与登录流程：2000 普通登录，1000 注册，3000 微信，4000 微博，100 临时登录
 */
public class SessionController {
    protected int mType;
    protected SessionCallback mSessionCallback;

    public boolean isLogin() {
        return !TextUtils.isEmpty(UserEntityKeeper.readAccessToken().getUserToken());
    }

    /**
     * A new call replaces any earlier pending type and callback, and the earlier callback is then
     * never called.
     */
    public void useSession(Context context, int type, SessionCallback sessionCallback) {
        mType = type;
        mSessionCallback = sessionCallback;
        if (isLogin()) {
            // mType was just set to type, so the match in sessionCallback succeeds and the
            // callback gets the stored user immediately.
            sessionCallback(type);
        } else if (type == 1000) {
            startRegister(context);
        } else if (type == 3000) {
            startWeiXinLogin(context);
        } else if (type == 4000) {
            startWeiBoLogin(context);
        } else if (type == 100) {
            startTempLogin();
        } else {
            // Any code not listed above, such as 2000 or an unknown 500, opens normal login.
            startNormalLogin(context);
        }
    }

    /**
     * The callback fires only if type matches the pending one. For example, with 3000 pending, a
     * call with 2000 drops it silently. In both cases the pending state is reset, so a request is
     * answered at most once.
     */
    public void sessionCallback(int type) {
        if (mSessionCallback != null && mType == type) {
            mSessionCallback.callback(UserEntityKeeper.readAccessToken());
        }
        mSessionCallback = null;
        mType = 0;
    }

    public void startNormalLogin(Context context) {
        SessionCreator.getSessionFlow().enterNormalLogin(context);
    }

    public void startRegister(Context context) {
        SessionCreator.getSessionFlow().enterRegister(context);
    }

    public void startWeiXinLogin(Context context) {
        SessionCreator.getSessionFlow().enterWeiXinLogin(context);
    }

    /**
     * 没有微博登录的界面，也没有临时登录：两者都不做事
     */
    public void startWeiBoLogin(Context context) {
    }

    /**
     * Requests of type 100, like those of type 4000, stay pending until sessionCallback is called
     * with their type.
     */
    public void startTempLogin() {
    }

    public void secureCheck(String checkType, VipAPICallback callback) {
        // Forwards the request unchanged to SessionCreator's manager; the result arrives on
        // callback.
        SessionCreator.getSessionManager().secureCheck(checkType, callback);
    }

    /**
     * 清除本地保存的令牌并广播退出登录；服务端令牌由调用方另行注销
     */
    public void logout(Context context, VipAPICallback callback) {
        // The local token is cleared first, so receivers of the logout broadcast already see
        // isLogin() as false.
        UserEntityKeeper.clear();
        WXAccessTokenKeeper.clear();
        LocalBroadcasts.sendLocalBroadcast(SessionActionConstants.SESSION_LOGOUT);
        // Called synchronously with null data, so callback must not be null.
        callback.onSuccess(null);
    }
}
