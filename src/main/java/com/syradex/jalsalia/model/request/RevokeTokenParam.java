/*
 * Request parameters carrying the single token string to be revoked.
 */
package com.syradex.jalsalia.model.request;

import com.synerel.sdk.api.BaseParam;

public class RevokeTokenParam extends BaseParam {

    public String token;
}
