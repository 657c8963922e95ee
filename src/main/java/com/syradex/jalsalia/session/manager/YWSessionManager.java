/*
 * Wraps the backend account endpoints as one method each: user info, account existence,
 * verification codes, login, phone binding, password reset, registration and profile updates.
 * Every method passes its param object unchanged to a static get or post helper, together with a
 * fixed URL and the result class to parse the reply into. The outcome reaches the caller only
 * through the VipAPICallback. The class keeps no changing state; the final strings only choose the
 * endpoint for each call.
 */
package com.syradex.jalsalia.session.manager;

import com.syradex.jalsalia.sdkwrapper.AqueryCallbackSupportUtil;
import com.syradex.jalsalia.session.model.request.AccountCheckParam;
import com.syradex.jalsalia.session.model.request.BindParam;
import com.syradex.jalsalia.session.model.request.CheckVerifyCodeParam;
import com.syradex.jalsalia.session.model.request.NickNameParam;
import com.syradex.jalsalia.session.model.request.RegistParam;
import com.syradex.jalsalia.session.model.request.ResetPasswordParam;
import com.syradex.jalsalia.session.model.request.UpLoadUserInfoParam;
import com.syradex.jalsalia.session.model.request.VerifyCodeParam;
import com.syradex.jalsalia.session.model.request.XapiCheckVerifyCodeParam;
import com.syradex.jalsalia.session.model.request.XapiResetPswParam;
import com.syradex.jalsalia.session.model.request.XapiVerifyCodeParam;
import com.syradex.jalsalia.session.model.request.YouwuLoginParam;
import com.syradex.jalsalia.session.model.result.AccountCheckResult;
import com.syradex.jalsalia.session.model.result.UserInfoResult;
import com.syradex.jalsalia.session.model.result.UserTokenResult;
import com.syradex.jalsalia.session.model.result.VerifyCodeResult;
import com.syradex.jalsalia.session.model.result.XapiVerifyCodeResult;
import com.syradex.jalsalia.session.model.result.YouwuLoginResult;
import com.synerel.sdk.api.AQueryCallbackUtil;
import com.synerel.sdk.api.BaseResult;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipBaseSecretParam;
import com.synerel.sdk.session.manager.SessionManager;

/**
 * 用于和后台的Session登录进行交互的类
 */
public class YWSessionManager extends SessionManager {
    /**
     * Of the endpoints used below, the three gateway ones go through the getForXapi and
     * postForXapi helpers, and the others through plain get or post. Login, bind, reset and
     * register use https addresses.
     */
    private final String XAPI_API_USER_INFO_URL = "http://gateway.example/xapi/i/user/info/get";
    private final String API_USER_INFO_URL = "http://api.example/neptune/user/get_user_baseinfo/v1";
    private final String ACCOUNT_CHECK_URL = "http://api.example/neptune/user/exists/v1";
    private final String VERIFY_CODE_URL = "http://api.example/neptune/user/getVerify/v1";
    private final String CHECK_VERIFY_CODE_URL = "http://api.example/neptune/user/checkVerify/v1";
    private final String GET_SESSION_BIND = "https://secure-api.example/neptune/user/login_step2/v1";
    private final String POST_SESSION_RESET_PASSWORD = "https://secure-api.example/neptune/user/reset/v1";
    private final String POST_SESSION_REGIST = "https://secure-api.example/neptune/user/register/v1";
    public static final String POST_SESSION_LOGIN = "https://secure-api.example/neptune/user/login/v1";
    private final String XAPI_VERIFY_CODE_URL = "http://gateway.example/xapi/i/activity/verify_code/get";
    private final String XAPI_CHECK_VERIFY_CODE_URL = "http://gateway.example/xapi/i/user/check_pwd_verify";
    private final String XAPI_RESET_PASSWORD_URL = "http://gateway.example/xapi/i/user/reset_pwd";
    private final String XAPI_UPDATE_INFO_URL = "http://gateway.example/xapi/i/user/info/update";
    private final String XAPI_GET_AVATAR = "http://gateway.example/xapi/i/user/personal/avatar/get";
    private final String XAPI_GET_NICK_NAME = "http://gateway.example/xapi/i/user/personal/nickname/get";
    private final String XAPI_UPLOAD = "http://upload.example/xupload/icon/upload"; //上传头像
    private final String XAPI_SAVE_AVATAR = "http://gateway.example/xapi/i/user/personal/avatar/save";
    private final String XAPI_SAVE_NICKNAME = "http://gateway.example/xapi/i/user/personal/nickname/save";
    private static final String SESSION_DOMAIN = "http://api.example";
    public static final String SAVE_AVATAR = "http://api.example/neptune/user/upload_user_avatar/v1";
    private static final String SAVE_NICK_NAME = "http://api.example/neptune/user/update_personality_nickname/v1";
    private static final String UPLOAD_USER_INFO = "http://api.example/neptune/user/update_user_baseinfo/v1";

    //注册校验码
    public static final String VERIFY_REGISTER = "VERIFY_YOUWU_APP_REGISTER";
    //绑定手机校验码
    public static final String VERIFY_BIND_MOBILE = "VERIFY_YOUWU_APP_BIND_MOBILE";
    //忘记密码
    public static final String VERIFY_GET_PWD = "VERIFY_YOUWU_APP_FORGET_PWD";


    /**
     * 拿到用户的个人资料
     */
    public void getUserInfo(VipBaseSecretParam param, VipAPICallback callback) {
        // Unlike most plain calls here, this one goes through the app's own support helper rather
        // than the SDK helper. Its parameter is the SDK's secret-param base type, so any subclass
        // of it can be passed.
        AqueryCallbackSupportUtil.get(API_USER_INFO_URL, param, UserInfoResult.class, callback);
    }

    /**
     * 检查账号是否存在
     */
    public void checkAccount(AccountCheckParam param, VipAPICallback callback) {
        // The reply is parsed into an AccountCheckResult. No checks are made on the param here; an
        // empty or malformed account is left for the server to reject.
        AQueryCallbackUtil.get(ACCOUNT_CHECK_URL, param, AccountCheckResult.class, callback);
    }

    /**
     * 验证码
     */
    public void requestVerifyCode(VerifyCodeParam param, VipAPICallback callback) {
        // Sends the request to the non-gateway verify endpoint. The gateway flow uses
        // xapiRequestVerifyCode instead, which returns a different result type.
        AQueryCallbackUtil.get(VERIFY_CODE_URL, param, VerifyCodeResult.class, callback);
    }

    /**
     * 保存用户的昵称
     *
     * @param param    昵称
     * @param callback 回调
     */
    public void saveNickName(NickNameParam param, VipAPICallback callback) {
        // Only a BaseResult comes back, so the callback learns whether the save worked but gets no
        // updated profile.
        AQueryCallbackUtil.post(SAVE_NICK_NAME, param, BaseResult.class, callback);
    }

    public void checkVerifyCode(CheckVerifyCodeParam param, VipAPICallback callback) {
        // The code being checked is sent in a GET, so its fields travel with the request address
        // rather than in a body.
        AQueryCallbackUtil.get(CHECK_VERIFY_CODE_URL, param, BaseResult.class, callback);
    }

    public void login(YouwuLoginParam param, VipAPICallback callBack) {
        // The reply is a YouwuLoginResult. Bind and register instead return UserTokenResult, the
        // same type the third-party login returns.
        AQueryCallbackUtil.post(POST_SESSION_LOGIN, param, YouwuLoginResult.class, callBack);
    }

    public void bindPhone(BindParam param, VipAPICallback callback) {
        // Posts to the second login-step endpoint and parses the reply as a user token. A
        // successful bind therefore hands back the same token type as registration.
        AQueryCallbackUtil.post(GET_SESSION_BIND, param, UserTokenResult.class, callback);
    }

    public void resetPassword(ResetPasswordParam param, VipAPICallback callback) {
        // Non-gateway reset. Only a status comes back, as BaseResult.
        AQueryCallbackUtil.post(POST_SESSION_RESET_PASSWORD, param, BaseResult.class, callback);
    }

    public void regist(RegistParam param, VipAPICallback callback) {
        // Registration answers with a UserTokenResult.
        AQueryCallbackUtil.post(POST_SESSION_REGIST, param, UserTokenResult.class, callback);
    }

    public void xapiCheckVerifyCode(XapiCheckVerifyCodeParam param, VipAPICallback callback) {
        // Gateway counterpart of checkVerifyCode. It posts instead of using GET, through the
        // support helper's Xapi variant.
        AqueryCallbackSupportUtil.postForXapi(XAPI_CHECK_VERIFY_CODE_URL, param, BaseResult.class, callback);
    }

    public void xapiRequestVerifyCode(XapiVerifyCodeParam param, VipAPICallback callback) {
        // Gateway counterpart of requestVerifyCode. The reply parses into XapiVerifyCodeResult,
        // not VerifyCodeResult.
        AqueryCallbackSupportUtil.getForXapi(XAPI_VERIFY_CODE_URL, param, XapiVerifyCodeResult.class, callback);
    }

    public void xapiResetPassword(XapiResetPswParam param, VipAPICallback callback) {
        // Gateway password reset. Like the other two xapi methods, it uses the support helper's
        // Xapi variant.
        AqueryCallbackSupportUtil.postForXapi(XAPI_RESET_PASSWORD_URL, param, BaseResult.class, callback);
    }

    public void uploadUserInfo(UpLoadUserInfoParam param, VipAPICallback callback) {
        // Posts the profile fields to the non-gateway update endpoint. Only a status comes back.
        AqueryCallbackSupportUtil.post(UPLOAD_USER_INFO, param, BaseResult.class, callback);
    }
}
