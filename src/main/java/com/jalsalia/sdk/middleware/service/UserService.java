/*
 * Wraps the account-related server calls: login, registration, third-party login and binding,
 * profile, avatar and nickname, tokens, passwords, verification codes and feedback. Two request
 * styles sit side by side. Older methods fill the shared api and param fields with a UserAPI and
 * UserParam, store the raw reply in the inherited jsonData, and return a parsed object only when
 * validateMessage accepts it, otherwise null. Newer methods build a per-call Api object, set named
 * parameters and hand it to JalsaliaService for a GET or POST that returns a RestResult. Every
 * password is sent as an MD5 hex digest of its default-charset bytes, never as plain text.
 */
package com.jalsalia.sdk.middleware.service;

import android.content.Context;
import android.util.Log;

import com.jalsalia.sdk.exception.JalsaLiaException;
import com.jalsalia.sdk.middleware.api.CheckVeriCodeApi;
import com.jalsalia.sdk.middleware.api.CommitFeedBackApi;
import com.jalsalia.sdk.middleware.api.UserAPI;
import com.jalsalia.sdk.middleware.api.UserNameValidApi;
import com.jalsalia.sdk.middleware.model.AlipayAccessTokenResult;
import com.jalsalia.sdk.middleware.model.AvatarInfo;
import com.jalsalia.sdk.middleware.model.LoginAndRegisterResult;
import com.jalsalia.sdk.middleware.model.NewGiftResult;
import com.jalsalia.sdk.middleware.model.NickNameResult;
import com.jalsalia.sdk.middleware.model.OtherLoginResult;
import com.jalsalia.sdk.middleware.model.SessionResult;
import com.jalsalia.sdk.middleware.model.TempTokenResult;
import com.jalsalia.sdk.middleware.model.UploadAvatarResult;
import com.jalsalia.sdk.middleware.model.UserResult;
import com.jalsalia.sdk.middleware.model.UserTokenResult;
import com.jalsalia.sdk.middleware.model.syradex.FdsSessionResult;
import com.jalsalia.sdk.middleware.param.TempTokenParam;
import com.jalsalia.sdk.middleware.param.ThirdPartyUserParam;
import com.jalsalia.sdk.middleware.param.UserParam;
import com.jalsalia.sdk.rest.BaseApi;
import com.jalsalia.sdk.rest.RestResult;
import com.jalsalia.sdk.rest.SimpleApi;
import com.jalsalia.sdk.rest.JalsaliaService;
import com.jalsalia.sdk.rest.api.ChangePasswordApi;
import com.jalsalia.sdk.rest.api.FdsLoginApi;
import com.jalsalia.sdk.rest.api.FdsRegisterApi;
import com.jalsalia.sdk.rest.api.FdsSessionApi;
import com.jalsalia.sdk.rest.api.OauthLoginApi;
import com.jalsalia.sdk.rest.api.OauthRegisterApi;
import com.jalsalia.sdk.rest.api.OauthTempRegisterApi;
import com.jalsalia.sdk.rest.api.ResetPasswordApi;
import com.jalsalia.sdk.rest.api.SMSVeriCodeApi;
import com.jalsalia.sdk.util.JsonUtils;
import com.jalsalia.sdk.util.Md5Util;
import com.jalsalia.sdk.util.MyLog;
import com.jalsalia.sdk.util.SdkConfig;
import com.jalsalia.sdk.util.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class UserService extends BaseService {

    /**
     * Reassigned by each older-style call, so no value carries over from one request to the next.
     */
    private UserAPI api;
    private UserParam param;
    private Context context;
    /**
     * Static switch read by wapLogin to decide which result class the login reply is parsed into.
     */
    public static boolean isOldInterface = false;// 是否为旧接口

    public UserService(final Context context) {
        this.context = context;
    }
    
    /**
     * Returns null rather than throwing when validateMessage rejects the reply; the third-party
     * type is fixed to ALIPAY.
     */
    public AlipayAccessTokenResult getAlipayAccessToken(final String trd_uid,final String user_token)
        throws Exception {
    	AlipayAccessTokenResult result = null;
        api = new UserAPI(this.context);
        ThirdPartyUserParam param = new ThirdPartyUserParam();
        param.setService("jalsalia.user.base.getThirdPartyInfo");
        param.setFields(AlipayAccessTokenResult.class);
        param.setTrd_uid(trd_uid);
        param.setUser_token(user_token);
        param.setThirdparty("ALIPAY");
        jsonData = api.getAlipayAccessToken(param);
        if (SdkConfig.self().isDebug()) {
            MyLog.info(UserService.class, " jsonData : " + jsonData);
        }
        if(validateMessage(jsonData)){
        	result = JsonUtils.parseJson2Obj(jsonData,AlipayAccessTokenResult.class);
        }
        return result;
    }

    /**
     * Sends refresh_verify as an int parameter and parses the POST reply into FdsSessionResult.
     */
    public RestResult<FdsSessionResult> createSession(String scene, String dev_data, int refresh_verify) throws JalsaLiaException {
        FdsSessionApi api = new FdsSessionApi();
        api.setParam("scene", scene);
        api.setParam("dev_data", dev_data);
        api.setParam("refresh_verify", refresh_verify);

        return JalsaliaService.postRestResult(this.context, api, FdsSessionResult.class);
    }

    /**
     * Passes null as the result class, so the caller gets only the RestResult envelope with no
     * typed data.
     */
    public RestResult createSMSVeriCode(String phoneNumber, String activityType) throws JalsaLiaException {
        SMSVeriCodeApi api = new SMSVeriCodeApi();
        api.setParam("receiver", phoneNumber);
        api.setParam("activityCode", activityType);
        return JalsaliaService.getRestResult(context, api, null);
    }

    /**
     * password must be non-null because getBytes is called on it; verify_code is left out entirely
     * when null rather than sent empty.
     */
    public RestResult<UserResult> fdsLogin(final String loginId, final String password, String sid, String verifyCode) throws JalsaLiaException {
        FdsLoginApi api = new FdsLoginApi();
        api.setParam("login_id", loginId);
        api.setParam("password", Md5Util.makeMd5Sum(password.getBytes()));
        api.setParam("sid", sid);
        if (verifyCode != null) {
            api.setParam("verify_code", verifyCode);
        }
        return JalsaliaService.postRestResult(this.context, api, UserResult.class);
    }
    
    
    /**
     * Same inputs as fdsLogin but sent under different keys (username, userpwd, nonce), and the
     * verify code is skipped whenever Utils.isNull reports it, not only on null.
     */
    public RestResult<UserTokenResult> oauthLogin(final String loginId, final String password, String sid, String verifyCode) throws JalsaLiaException {
        OauthLoginApi api = new OauthLoginApi();
        api.setParam("username", loginId);
        api.setParam("userpwd", Md5Util.makeMd5Sum(password.getBytes()));
        api.setParam("nonce", sid);
        if (!Utils.isNull(verifyCode)) {
            api.setParam("verify_code", verifyCode);
        }
        return JalsaliaService.postRestResult(this.context, api, UserTokenResult.class);
    }
    

    /**
     * Every field except verify_code is always sent, even when null; only the password is hashed.
     */
    public RestResult<UserResult> fdsRegister(String login_id, String login_type, String use_name, String password, int gender, String birthday, String invite, String verify_token, String sid, String verify_code) throws JalsaLiaException {
        FdsRegisterApi api = new FdsRegisterApi();
        api.setParam("login_id", login_id);
        api.setParam("login_type", login_type);
        api.setParam("use_name", use_name);
        api.setParam("password", Md5Util.makeMd5Sum(password.getBytes()));
        api.setParam("gender", gender);
        api.setParam("birthday", birthday);
        api.setParam("invite", invite);
        api.setParam("verify_token", verify_token);
        api.setParam("sid", sid);
        if (verify_code != null) {
            api.setParam("verify_code", verify_code);
        }
        return JalsaliaService.postRestResult(this.context, api, UserResult.class);
    }
    
    
  
    
    /**
     * Overload that carries a nonce and an optional verify_code and parses the reply as
     * UserResult.
     */
    public RestResult<UserResult> oauthRegister(String use_name, String password,
            int gender,String sid,String verifyCode) throws JalsaLiaException{
    	OauthRegisterApi api = new OauthRegisterApi();
    	api.setParam("username", use_name);
        api.setParam("userpwd", Md5Util.makeMd5Sum(password.getBytes()));
        api.setParam("gender", gender);
        api.setParam("source", "android");
        api.setParam("nonce", sid);
        if (verifyCode != null) {
            api.setParam("verify_code", verifyCode);
        }
    	
		return JalsaliaService.postRestResult(this.context, api, UserResult.class);
    }
    
    
    /**
     * Overload without a nonce: the code is always sent as verifyCode with verifyType SMS, and the
     * reply is parsed as UserTokenResult.
     */
    public RestResult<UserTokenResult> oauthRegister(String use_name, String password,
            int gender,String verifyCode) throws JalsaLiaException{
    	OauthRegisterApi api = new OauthRegisterApi();
    	api.setParam("username", use_name);
        api.setParam("userpwd", Md5Util.makeMd5Sum(password.getBytes()));
        api.setParam("gender", gender);
        api.setParam("source", "android");
        api.setParam("verifyCode", verifyCode);
        api.setParam("verifyType", "SMS");
    	
		return JalsaliaService.postRestResult(this.context, api, UserTokenResult.class);
    }
    

    /**
     * Declared as Object because the parsed type depends on isOldInterface: UserResult when true,
     * LoginAndRegisterResult when false, or null when validation fails. The HTTPS or plain call is
     * chosen from SdkConfig.
     */
    public Object wapLogin(final String username, String password)
            throws Exception {
        this.api = new UserAPI(this.context);
        this.param = new UserParam();
        this.param.setService("platform_dragonactivity_user_login");
        this.param.setFields("jalsalia,vippurchase,vipclub,user_blacklist,wap");
        this.param.setLogin_id(username);
        this.param.setPassword(Md5Util.makeMd5Sum(new String(password)
                .getBytes()));
        if (SdkConfig.self().isEnableHttps()) {
            jsonData = api.loginHttps(param);
        } else {
            jsonData = api.login(param);
        }
        if (SdkConfig.self().isDebug()) {
            MyLog.debug(UserService.class, "wapLogin:" + jsonData);
        }
        return validateMessage(jsonData) ? isOldInterface ? JsonUtils.parseJson2Obj(jsonData, UserResult.class)
                : JsonUtils.parseJson2Obj(jsonData, LoginAndRegisterResult.class) : null;
    }


    /**
     * Both third-party logins call api.otherAccount; this one and wapLoginOther differ only in the
     * service name and requested fields.
     */
    public OtherLoginResult loginOther(int type,String token) throws Exception {
        OtherLoginResult result = null;
        this.api = new UserAPI(this.context);
        this.param = new UserParam();
        this.param.setService("jalsalia.user.base.apiLogin");
        this.param
                .setFields("user_token,user_secret,user_blacklist,code");
        this.param.setApi_type(type);
        this.param.setAccess_key(token);
        jsonData = api.otherAccount(param);
        MyLog.debug(getClass(), jsonData);
        if(validateMessage(jsonData)){
            result = JsonUtils.parseJson2Obj(
                        jsonData, OtherLoginResult.class);
        }
        return result;
    }
    
    public OtherLoginResult wapLoginOther(int type,String token) throws Exception {
        OtherLoginResult result = null;
        this.api = new UserAPI(this.context);
        this.param = new UserParam();
        this.param.setService("platform_dragonactivity_thirdpart_login");
        this.param.setFields("jalsalia,vippurchase,vipclub,code,user_blacklist");
        this.param.setApi_type(type);
        this.param.setAccess_key(token);
        jsonData = api.otherAccount(param);
        MyLog.debug(getClass(), jsonData);
        if(validateMessage(jsonData)){
            result = JsonUtils.parseJson2Obj(
                        jsonData, OtherLoginResult.class);
        }
        return result;
    }
    /**
     * Returns -1 when validation fails; otherwise returns the reply's code field, and getInt
     * throws a JSONException if that field is absent.
     */
    public int bindBlog(int type,String token,String userToken) throws Exception{
		int result = -1;
		this.api = new UserAPI(this.context);
		this.param = new UserParam();
        this.param.setService("jalsalia.user.base.bindUser");
        this.param.setFields("code");
        this.param.setApi_type(type);
        this.param.setAccess_key(token);
        this.param.setUser_token(userToken);
        jsonData = api.bindBlog(param);
        MyLog.debug(getClass(), jsonData);
        if(validateMessage(jsonData)){
        	JSONObject jsonObject = new JSONObject(jsonData);
            result = jsonObject.getInt("code");
        }
        return result;
    }



    /**
     * Mirrors wapLogin's HTTPS switch but always parses into LoginAndRegisterResult and logs only
     * after parsing.
     */
    public LoginAndRegisterResult wapRegist(final String login_id, final String login_type,
            final String use_name, String password, final int gender, final String birthday,
            final String invite, final String verify_token) throws Exception {
        LoginAndRegisterResult loginAndRegisterResult = null;
        this.api = new UserAPI(this.context);

        this.param = new UserParam();
        this.param.setService("platform_dragonactivity_user_register");

        this.param.setFields("jalsalia,vippurchase,vipclub,wap");
        this.param.setLogin_id(login_id);
        this.param.setLogin_type(login_type);
        this.param.setUse_name(use_name);
        this.param.setPassword(Md5Util.makeMd5Sum(new String(password)
                .getBytes()));
        this.param.setGender(gender);
        this.param.setBirthday(birthday);
        this.param.setInvite(invite);
        this.param.setVerify_token(verify_token);

        if (SdkConfig.self().isEnableHttps()) {
            jsonData = api.registHttps(param);
        } else {
            jsonData = api.regist(param);
        }
        if (validateMessage(jsonData)) {
            loginAndRegisterResult = JsonUtils
                    .parseJson2Obj(jsonData, LoginAndRegisterResult.class);
        }
        if (SdkConfig.self().isDebug()) {
            MyLog.debug(UserService.class, "wapRegist:" + jsonData);
        }

        return loginAndRegisterResult;
    }

    
    /**
     * The anonymous BaseApi rewrites the configured host prefix to its HTTPS counterpart. The
     * result is then post-processed: the avatar is blanked and two substrings of the nickname are
     * swapped for another label, so the method needs a non-null result whose nickname is non-null.
     */
    public UserResult getUserBaseInfo(String user_token) throws Exception {
    	BaseApi api  = new BaseApi(){

			@Override
			public String getService() {
				return "/user/info/get";
			}
			
			@Override
            protected String getHost() {
              // The prefix comes from SdkConfig for this service path; the replace only has an
              // effect when it starts with the exact string matched below.
              String host = SdkConfig.self().getRestUrlPrefix(getService());
              host = host.replace("http://xapi.synerel.com", "https://xsapi.synerel.com");
              return host;
            }
    		
    	};
    	api.setParam("user_token", user_token);
        UserResult result = JalsaliaService.getResult2Obj(this.context, api.getRequest(), UserResult.class);
        result.setAvatar("");
        result.setNick_name(result.getNick_name().replace("唯品会会员", "优物会员").replace("JALSALIA", "优物"));
        return result;
    }
    
    
    /**
     * eidt_type is used as the parameter key itself, for example type nick_name with value Bob
     * sends nick_name=Bob; nothing extra is sent when the type is empty, while gender is always
     * sent. The returned data has avatar and nickname blanked.
     */
    public RestResult<UserResult> editUserBaseInfo(String user_token,String gender,String eidt_type,String eidt_value) throws Exception {
    	BaseApi api = new BaseApi(){

			@Override
			public String getService() {
				return "/user/info/update";
			}
    		
    	};
    	api.setParam("user_token", user_token);
    	api.setParam("gender", gender);
    	if(!Utils.isNull(eidt_type))
    	api.setParam(eidt_type, eidt_value);
    	Log.i("update", eidt_type+"=" +eidt_value);
    	RestResult<UserResult> result =  JalsaliaService.postRestResult(this.context, api, UserResult.class);
        result.data.setAvatar("");
        result.data.setNick_name("");
        return result;
    }
    
    /**
     * The signature is computed over the params set on api with the token secret, then md5 and
     * api_sign are appended to the request URL, and the files are posted to that URL as a UTF-8
     * multipart upload.
     */
    public RestResult<UploadAvatarResult> uploadAvatar(String user_token,List<File> fileList,String md5) throws Exception {
    	BaseApi api = new BaseApi(){

			@Override
			public String getService() {
				return "/xupload/icon/upload";
			}
			@Override
			public String getHost() {
				// The host is a fixed upload server joined with the service path, ignoring
				// SdkConfig's prefix.
				return "http://xupload.synerel.com"+getService();
			}
    		
    		
    	};
    	api.setParam("user_token", user_token);
    	api.setParam("md5", md5);
    	 HashMap<String, String> params = new HashMap<String, String>();
         params.put("test", "test");
         String api_sign = Utils.getMapParamsSign(this.context, api.getParams(), SdkConfig.self().getTokenSecret());
         String url = api.getRequest() + "&md5=" + md5 + "&api_sign=" + api_sign;
         Log.d("url", url);
         return JalsaliaService.doUploadFile(url, params, fileList, "utf-8");
    }
    
    /**
     * Requests the avatar at a fixed 300 by 300 size under a fixed platform value.
     */
    public RestResult<AvatarInfo> getUserAvatar(String user_token) throws Exception {
    	BaseApi api = new BaseApi(){

			@Override
			public String getService() {
				return "/user/personal/avatar/get";
			}
			
    	};
    	api.setParam("user_token", user_token);
    	api.setParam("platform", "youwu");
    	api.setParam("width", 300);
    	api.setParam("height", 300);
    	return JalsaliaService.getRestResult(this.context, api, AvatarInfo.class);
    }
    
    /**
     * Saves an already uploaded image URL as the avatar, with the same fixed platform and size as
     * getUserAvatar.
     */
    public RestResult<AvatarInfo> saveUserAvatar(String user_token,String imageUrl) throws Exception {
    	BaseApi api = new BaseApi(){

			@Override
			public String getService() {
				return "/user/personal/avatar/save";
			}
			
    	};
    	api.setParam("user_token", user_token);
    	api.setParam("imageUrl", imageUrl);
    	api.setParam("platform", "youwu");
    	api.setParam("width", 300);
    	api.setParam("height", 300);
    	return JalsaliaService.getRestResult(this.context, api, AvatarInfo.class);
    }
    
    
    /**
     * Sends the new nickname by GET and parses the reply into NickNameResult.
     */
    public RestResult<NickNameResult> editUserNickname(String user_token,String eidt_value) throws Exception {
    	BaseApi api = new BaseApi(){

			@Override
			public String getService() {
				return "/user/personal/nickname/save";
			}
    		
    	};
    	api.setParam("user_token", user_token);
    	api.setParam("nickname", eidt_value);
    	api.setParam("platform", "youwu");
    	Log.i("nickname", "nickname="+ eidt_value);
    	return JalsaliaService.getRestResult(this.context, api, NickNameResult.class);
    }
    
    public RestResult<NickNameResult> getUserNickname(String user_token) throws Exception {
    	BaseApi api = new BaseApi(){

    		@Override
			public String getService() {
				return "/user/personal/nickname/get";
			}
    		
    	};
    	api.setParam("user_token", user_token);
    	api.setParam("platform", "youwu");
    	
    	return JalsaliaService.getRestResult(this.context, api, NickNameResult.class);
    }

    /**
     * Asks only for valid_mark, degree_desc and user_id, so the other UserResult fields stay
     * unset.
     */
    public UserResult getUserIntegral(String user_token)
            throws Exception {
        UserResult result = null;
        this.api = new UserAPI(this.context);
        this.param = new UserParam();
        this.param.setService("jalsalia.user.baseinfo.get");
        this.param.setUser_token(user_token);
        this.param.setFields(new String[]{"valid_mark", "degree_desc", "user_id"});

        jsonData = api.getUserBaseInfo(param);
        if (SdkConfig.self().isDebug()) {
            MyLog.debug(UserService.class, "getUserIntegral: "
                    + jsonData);
        }
        if (validateMessage(jsonData)) {
            result = JsonUtils.parseJson2Obj(
                    jsonData, UserResult.class);
        }
        return result;
    }
    
    
    /**
     * Returns null when validateMessage rejects the reply; the source is fixed to app.
     */
    public TempTokenResult getTempToken() throws Exception{
    	this.api = new UserAPI(this.context);
    	TempTokenParam tempTokenParam = new TempTokenParam();
    	tempTokenParam.setIp(Utils.getFakeIp());
    	MyLog.debug(UserService.class, "HOST　IP is　"+tempTokenParam.getIp());
    	tempTokenParam.setService("jalsalia.user.base.getTempToken");
    	tempTokenParam.setFields(TempTokenResult.class);
    	tempTokenParam.setSource("app");
    	jsonData = api.getTempToken(tempTokenParam);
    	if (SdkConfig.self().isDebug()) {
            MyLog.debug(UserService.class, "getTempToken: " + jsonData);
        }
    	return validateMessage(jsonData)?JsonUtils.parseJson2Obj(jsonData, TempTokenResult.class):null;
    }

    /**
     * Sends no parameters of its own; the request is defined entirely by OauthTempRegisterApi.
     */
    public RestResult<TempTokenResult> getOauthTempToken() throws JalsaLiaException{
        OauthTempRegisterApi api = new OauthTempRegisterApi();
        return JalsaliaService.postRestResult(this.context, api, TempTokenResult.class);
    }

    /**
     * Uses local api and param objects instead of the shared fields, and logs the reply whether or
     * not debug is on.
     */
    public NewGiftResult getGiftCardNum(String user_token)
            throws Exception {
        NewGiftResult result = null;
        UserAPI api = new UserAPI(this.context);
        UserParam p = new UserParam();
        p.setService("jalsalia.giftcard.count.get");
        p.setUser_token(user_token);
        String json = api.getGiftCardNum(p);
        MyLog.debug(UserService.class, "getGiftCardNum: "
                + json);
        if (validateMessage(json)) {
            result = JsonUtils.parseJson2Obj(
                    json, NewGiftResult.class);
        }
        return result;
    }

    /**
     * Uses a SimpleApi whose path is set at run time and parses the POST reply straight into
     * SessionResult.
     */
    public SessionResult getSessionResult(String user_token, String username, String nonce) throws  Exception {
        SimpleApi api = new SimpleApi();
        api.setService("/user/get_session");
        api.setParam("user_token", user_token);
        api.setParam("username", username);
        api.setParam("nonce", nonce);
        return JalsaliaService.postResult2Obj(context, api, SessionResult.class);
    }

    /**
     * Hashes both old and new passwords, so both must be non-null; the typed data is null.
     */
    public RestResult changePassword(String userToken, String userId, String oldPassword, String newPassword) throws JalsaLiaException {
        ChangePasswordApi changePswApi = new ChangePasswordApi();
        changePswApi.setParam("user_token", userToken);
        changePswApi.setParam("login_id", userId);
        changePswApi.setParam("old_password", Md5Util.makeMd5Sum(oldPassword.getBytes()));
        changePswApi.setParam("new_password", Md5Util.makeMd5Sum(newPassword.getBytes()));
        return JalsaliaService.postRestResult(this.context, changePswApi, null);
    }

    /**
     * The reset needs the verification code obtained via createSMSVeriCode; the new password is
     * hashed before sending.
     */
    public RestResult resetPassword(String username, String verifyCode, String password) throws JalsaLiaException {
        ResetPasswordApi resetPasswordApi = new ResetPasswordApi();
        resetPasswordApi.setParam("username", username);
        resetPasswordApi.setParam("verify", verifyCode);
        resetPasswordApi.setParam("password", Md5Util.makeMd5Sum(password.getBytes()));
        return  JalsaliaService.postRestResult(this.context, resetPasswordApi, null);
    }

    public RestResult<String> isUserNameValid(String username)  throws  JalsaLiaException {
        UserNameValidApi usernameValidApi = new UserNameValidApi();
        usernameValidApi.setParam("username", username);
        return JalsaliaService.getRestResult(this.context, usernameValidApi, String.class);
    }

    /**
     * Sent as a GET, unlike most writes here, and returns the bare RestResult envelope.
     */
    public RestResult<String> commitFeedBack(String title, String content, String networkType, String source, String token)  throws  JalsaLiaException{
        CommitFeedBackApi commitFeedBackApi = new CommitFeedBackApi();
        commitFeedBackApi.setParam("name", title);
        commitFeedBackApi.setParam("content", content);
        commitFeedBackApi.setParam("networkType", networkType);
        commitFeedBackApi.setParam("source", source);
        commitFeedBackApi.setParam("user_token", token);

        return JalsaliaService.getRestResult(context, commitFeedBackApi, null);
    }
    
    public RestResult checkVeriCode(String username, String veriCode) throws JalsaLiaException {
        CheckVeriCodeApi checkVeriCodeApi = new CheckVeriCodeApi();
        checkVeriCodeApi.setParam("username", username);
        checkVeriCodeApi.setParam("verify", veriCode);
        return JalsaliaService.postRestResult(context, checkVeriCodeApi, null);
    }
    
    /**
     * Checks a registration code against its own path, using the key verifyCode rather than verify
     * as in checkVeriCode.
     */
    public RestResult checkRegistVeriCode(String username, String veriCode) throws JalsaLiaException {
      BaseApi registVirifyCheck = new BaseApi(){
        @Override
        public String getService() {
          return "/user/register_check";
      }};
      registVirifyCheck.setParam("username", username);
      registVirifyCheck.setParam("verifyCode", veriCode);
      return JalsaliaService.postRestResult(context, registVirifyCheck, null);
  }
}
