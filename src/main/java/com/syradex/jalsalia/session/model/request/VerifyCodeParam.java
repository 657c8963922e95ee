package com.syradex.jalsalia.session.model.request;

import com.synerel.sdk.api.BaseParam;

/**
 * 验证码请求实体
 */
public class VerifyCodeParam extends BaseParam {

    /**
     * 取值范围：0,1
     * 0表示邮箱；1表示手机
     */
    public String verification_type;
    /**
     * 手机号或邮箱
     */
    public String phone_or_mail;
}
