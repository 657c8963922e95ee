/*
 * Xapi verification-code request naming a receiver and an activityCode; VERIFY_GET_XAPI_PWD is a
 * public constant for callers to use.
 */
package com.syradex.jalsalia.session.model.request;

import com.syradex.jalsalia.common.XapiBaseParam;

/**
 * 验证码请求实体（xapi）
 */
public class XapiVerifyCodeParam extends XapiBaseParam {

    public static final String VERIFY_GET_XAPI_PWD = "forget_pwd";

    /**
     * 接收方
     */
    public String receiver;
    /**
     * 发送短信的唯一码
     */
    public String activityCode;
}
