package com.syradex.jalsalia.session.model.request;

import com.synerel.sdk.api.BaseParam;

/**
 * 检验验证码参数实体
 */
public class CheckVerifyCodeParam extends BaseParam {

    /**
     * 手机号或邮箱
     */
    public String verify_token;
    /**
     * 业务类型（注册、找回密码、支付等）
     */
    public String verification_type;
    /**
     * 验证码
     */
    public String verify_code;
}
