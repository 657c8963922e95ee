package com.syradex.jalsalia.common;

import com.synerel.sdk.base.utils.VipAPISecret;

/**
 * xapi parameters of a logged-in user; the secret stays on the client.
 */
public class XapiBaseSecretParam extends XapiBaseParam {
    public String user_token;
    @VipAPISecret
    public String tokenSecret;
}
