/*
 * Action strings for session local broadcasts: UserEntityKeeper sends login success, and
 * SessionController.logout sends logout.
 */
package com.synerel.sdk.session.control;

/**
 * 会话相关的本地广播
 */
public class SessionActionConstants {
    public static final String SESSION_LOGIN_SUCCESS = "com.synerel.sdk.session.LOGIN_SUCCESS";
    public static final String SESSION_LOGOUT = "com.synerel.sdk.session.LOGOUT";
    public static final String SESSION_WEIXIN_LOGIN_SUCCESS = "com.synerel.sdk.session.WEIXIN_LOGIN_SUCCESS";
    public static final String SESSION_WEIBO_LOGIN_SUCCESS = "com.synerel.sdk.session.WEIBO_LOGIN_SUCCESS";
}
