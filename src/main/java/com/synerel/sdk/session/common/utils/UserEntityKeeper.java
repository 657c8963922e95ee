/*
 * Keeps the logged-in user as one Gson JSON string in a private preferences file, so each write
 * replaces the whole entity. Reads never return null: a missing entry yields a blank UserEntity
 * with no token and type 0, which SessionController treats as logged out. Clearing writes back a
 * blank entity that keeps only the user name. Writing a user whose type is not 0 also broadcasts
 * login success.
 */
package com.synerel.sdk.session.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.session.control.SessionActionConstants;
import com.synerel.sdk.session.model.entity.UserEntity;

/**
 * 保存登录用户的令牌；退出登录后只保留用户名
 */
public class UserEntityKeeper {
    private static final String PREFERENCES_NAME = "synerel_session";
    private static final String KEY_USER = "user_entity";

    private static SharedPreferences prefs() {
        return BaseApplication.getAppContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void writeAccessToken(UserEntity user) {
        // commit writes synchronously, so the broadcast below is sent only after the new token can
        // be read.
        prefs().edit().putString(KEY_USER, new Gson().toJson(user)).commit();
        // Type 0 means not logged in, so saving a blank entity sends no broadcast.
        if (user.getType() != 0) {
            LocalBroadcasts.sendLocalBroadcast(SessionActionConstants.SESSION_LOGIN_SUCCESS);
        }
    }

    public static UserEntity readAccessToken() {
        // With no stored entry, getString gives null, and Gson returns null for null input instead
        // of throwing.
        UserEntity user = new Gson().fromJson(prefs().getString(KEY_USER, null), UserEntity.class);
        return user == null ? new UserEntity() : user;
    }

    public static void clear() {
        UserEntity user = new UserEntity();
        // The name is read before the overwrite; token, secret, id and type all fall back to their
        // defaults.
        user.setUserName(readAccessToken().getUserName());
        prefs().edit().putString(KEY_USER, new Gson().toJson(user)).commit();
    }
}
