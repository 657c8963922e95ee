/*
 * Wraps the session server calls: secureCheck sends a GET to user/secure_check with the check type
 * added to the base parameters. SecureCheckResultWrapper is given as the response type, and the
 * outcome goes to the supplied callback.
 */
package com.synerel.sdk.session.manager;

import com.synerel.sdk.api.APIConfig;
import com.synerel.sdk.api.AQueryCallbackUtil;
import com.synerel.sdk.api.BaseParam;
import com.synerel.sdk.api.BaseResult;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.session.model.result.SecureCheckResult;

/**
 * 会话接口
 */
public class SessionManager {
    /**
     * The full URL is fixed at class load from APIConfig's prefix.
     */
    private static final String GET_SECURE_CHECK = APIConfig.URL_PREFIX + "user/secure_check";

    public void secureCheck(String checkType, VipAPICallback callback) {
        SecureCheckParam param = new SecureCheckParam();
        param.checkType = checkType;
        AQueryCallbackUtil.get(GET_SECURE_CHECK, param, SecureCheckResultWrapper.class, callback);
    }

    public static class SecureCheckParam extends BaseParam {
        /**
         * checkType is the only field added to the common request parameters.
         */
        public String checkType;
    }

    public static class SecureCheckResultWrapper extends BaseResult<SecureCheckResult> {
    }
}
