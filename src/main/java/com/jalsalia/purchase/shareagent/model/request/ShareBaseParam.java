/*
 * Base for the share requests. On construction it sets the API key and, when the session holds a
 * logged-in user, copies that user's token and secret into the request.
 */
package com.jalsalia.purchase.shareagent.model.request;

import android.text.TextUtils;

import com.synerel.sdk.api.BaseParam;
import com.synerel.sdk.base.utils.VipAPISecret;
import com.synerel.sdk.session.Session;
import com.jalsalia.purchase.shareagent.ShareConfig;

public class ShareBaseParam extends BaseParam {

    @VipAPISecret
    public String userSecret;

    public ShareBaseParam() {
        // 初始化 apiKey
        this.apiKey = ShareConfig.API_KEY;
        // Both token and secret must be non-empty. If either is missing, neither is copied, and
        // the request is sent without user credentials.
        if (!TextUtils.isEmpty(Session.getUserEntity().getUserToken()) && !TextUtils.isEmpty(Session.getUserEntity().getUserSecret())) {
            userToken = Session.getUserEntity().userToken;
            userSecret = Session.getUserEntity().getUserSecret();
        }
    }
}
