/*
 * Request parameter base that adds a userSecret field marked with VipAPISecret.
 */
package com.synerel.sdk.api;

import com.synerel.sdk.base.utils.VipAPISecret;

/**
 * 需要用户密钥的请求参数；userSecret 只留在客户端，不随请求发送
 */
public class VipBaseSecretParam extends BaseParam {
    @VipAPISecret
    public String userSecret;
}
