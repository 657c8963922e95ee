/*
 * Login request for WeChat, with the code in data and a separate source string.
 */
package com.syradex.jalsalia.session.model.request;

import com.synerel.sdk.api.BaseParam;

/**
 * 微信登录
 */
public class WXLoginParam extends BaseParam {
    /**
     * 微信Code
     */
    public String data;
    public String source;
}
