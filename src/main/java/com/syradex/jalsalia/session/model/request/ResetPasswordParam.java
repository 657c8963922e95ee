package com.syradex.jalsalia.session.model.request;

import com.synerel.sdk.api.BaseParam;

/**
 * 重置密码参数实体
 */
public class ResetPasswordParam extends BaseParam {

    /**
     * 登录密码
     */
    public String password;
    /**
     * 手机号或邮箱
     */
    public String verify_token;
    /**
     * 验证码
     */
    public String verify_code;
}
