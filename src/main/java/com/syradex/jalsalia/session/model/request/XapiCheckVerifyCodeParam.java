/*
 * Xapi verification-code check request, pairing a username with a verify string.
 */
package com.syradex.jalsalia.session.model.request;

import com.syradex.jalsalia.common.XapiBaseParam;

/**
 * 检验验证码参数实体（xapi）
 */
public class XapiCheckVerifyCodeParam extends XapiBaseParam {

    public String username;
    public String verify;
}
