/*
 * Sends a third-party platform login by posting an authorization code to the backend, which
 * answers with a user token. The code and the platform app id go into a small nested object, which
 * is turned into JSON text and carried in one request field. The reply is parsed into a
 * UserTokenResult and handed to the caller's callback. One shared instance is created on first
 * request and reused afterwards.
 */
package com.syradex.jalsalia.session.manager;

import com.google.gson.Gson;
import com.syradex.jalsalia.session.model.request.WXLoginParam;
import com.syradex.jalsalia.session.model.result.UserTokenResult;
import com.synerel.sdk.api.AQueryCallbackUtil;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.session.otherplatform.manager.OtherSessionManager;
import com.synerel.sdk.session.otherplatform.weixin.Constants;

/**
 * 第三方登录Manager类
 */
public class ThirdPartyLoginManager extends OtherSessionManager {
    static ThirdPartyLoginManager instance;
    private static final String POST_SESSION_WX_LOGIN = "http://api.example/neptune/user/weixin/v1";

    public static ThirdPartyLoginManager getInstance() {
        if (instance == null) {
            instance = new ThirdPartyLoginManager();
        }
        return instance;
    }

    /**
     * The code is not sent as a separate field: it travels as JSON text inside param.data, and
     * source is a fixed client tag.
     */
    public void doWXLogin(String code, VipAPICallback callback) {
        WXLoginParam param = new WXLoginParam();
        WXData data = new WXData(code, Constants.APP_ID);
        Gson gson = new Gson();
        param.data = gson.toJson(data);
        param.source = "youwu_android";
        AQueryCallbackUtil.post(POST_SESSION_WX_LOGIN, param, UserTokenResult.class, callback);
    }

    class WXData {
        public String code;
        public String appid;

        WXData(String code, String appid) {
            this.code = code;
            this.appid = appid;
        }
    }
}
