/*
 * Holds the five values of the phone-binding step as public fields; each setter only assigns, so
 * writing a field directly does the same, and any field left unset stays null.
 */
package com.syradex.jalsalia.session.model.request;

import com.synerel.sdk.api.BaseParam;

/**
 * 首次登录绑定手机（login_step2）参数；password 为 MD5 值
 */
public class BindParam extends BaseParam {
    public String mobile;
    public String password;
    public String verify_token;
    public String verify_code;
    public String login_token;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVerify_token(String verify_token) {
        this.verify_token = verify_token;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }

    public void setLogin_token(String login_token) {
        this.login_token = login_token;
    }
}
