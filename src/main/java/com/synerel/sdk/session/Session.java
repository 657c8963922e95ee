/*
 * Static entry point for the session code. Login state and the stored user come from the
 * controller that SessionCreator supplies and from UserEntityKeeper, and login and logout requests
 * are forwarded to that controller. Only startNormalLogin registers a callback; checkLogin opens
 * the login screen without one.
 */
package com.synerel.sdk.session;

import android.app.Activity;
import android.content.Context;

import com.synerel.sdk.api.DummyVipAPICallback;
import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.custom.SessionCreator;
import com.synerel.sdk.session.common.utils.UserEntityKeeper;
import com.synerel.sdk.session.control.callback.SessionCallback;
import com.synerel.sdk.session.model.entity.UserEntity;

/**
 * 会话入口：登录状态、当前用户、发起登录与退出
 */
public class Session {
    public static boolean isLogin() {
        return SessionCreator.getSessionController().isLogin();
    }

    public static UserEntity getUserEntity() {
        return UserEntityKeeper.readAccessToken();
    }

    /**
     * 已登录时直接回调，否则进入登录界面，登录界面关闭时回调
     */
    public static void startNormalLogin(Context context, SessionCallback callback) {
        // Type 2000 matches none of the special codes in useSession, so a logged-out user goes to
        // normal login. If the user is already logged in, the callback fires at once; otherwise it
        // fires only when sessionCallback is later called with 2000.
        SessionCreator.getSessionController().useSession(context, 2000, callback);
    }

    public static void checkLogin(Activity activity) {
        if (!isLogin()) {
            SessionCreator.getSessionController().startNormalLogin(activity);
        }
    }

    public static void logout() {
        // Logout only clears local state, then calls the dummy callback's onSuccess before
        // returning.
        SessionCreator.getSessionController().logout(BaseApplication.getAppContext(), DummyVipAPICallback.INSTANCE);
    }
}
