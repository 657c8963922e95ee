/*
 * Holds the four login values as public fields whose names mix snake_case and camelCase; each
 * setter only assigns, and any field left unset stays null.
 */
package com.syradex.jalsalia.session.model.request;

import com.synerel.sdk.api.BaseParam;

/**
 * 账号密码登录参数；password 为 MD5 值，sessionId/captchaCode 来自风控检查
 */
public class YouwuLoginParam extends BaseParam {
    public String login_name;
    public String password;
    public String sessionId;
    public String captchaCode;

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setCaptchaCode(String captchaCode) {
        this.captchaCode = captchaCode;
    }
}
