/*
 * Request base that stamps each instance with the current user's token and secret.
 */
package com.synerel.sdk.cart.model.request;

import com.synerel.sdk.api.VipBaseSecretParam;
import com.synerel.sdk.session.Session;
import com.synerel.sdk.session.model.entity.UserEntity;

/**
 * 带当前登录用户令牌的请求参数
 */
public class SessionParam extends VipBaseSecretParam {
    {
        // Read once when the object is built; with no logged-in user the fields keep their
        // inherited values.
        UserEntity user = Session.getUserEntity();
        if (user != null) {
            userToken = user.userToken;
            userSecret = user.userSecret;
        }
    }
}
