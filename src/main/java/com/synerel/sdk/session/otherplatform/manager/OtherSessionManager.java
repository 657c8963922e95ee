package com.synerel.sdk.session.otherplatform.manager;

/**
 * 第三方平台登录接口的基类
 */
public class OtherSessionManager {
}
