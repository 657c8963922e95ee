/*
 * Request body carrying one nickname string on top of VipBaseSecretParam's fields.
 */
package com.syradex.jalsalia.session.model.request;

import com.synerel.sdk.api.VipBaseSecretParam;

public class NickNameParam extends VipBaseSecretParam {

    public String nickname;
}
