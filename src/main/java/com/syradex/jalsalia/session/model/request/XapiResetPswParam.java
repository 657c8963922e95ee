/*
 * Xapi password reset request: username and verify strings sent together with the login password
 * to set.
 */
package com.syradex.jalsalia.session.model.request;

import com.syradex.jalsalia.common.XapiBaseParam;

/**
 * 重置密码参数实体（xapi）
 */
public class XapiResetPswParam extends XapiBaseParam {

    public String username;
    public String verify;
    /**
     * 登录密码
     */
    public String password;
}
