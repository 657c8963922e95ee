/*
 * Wraps the user-account endpoints. Each method copies fields from a parameter object into a
 * ParametersUtils builder, sends the request with BaseAPI's doGet or doPost using the context
 * handed to the superclass, and returns the raw response text without parsing it. The plain
 * methods send the URL that getReqURL builds. registHttps and loginHttps instead post a key-sorted
 * map to the HTTPS prefix from SdkConfig. The methods keep no state of their own, and any
 * exception from building or sending a request reaches the caller.
 */
package com.jalsalia.sdk.middleware.api;

import android.content.Context;

import com.jalsalia.sdk.middleware.param.ParametersUtils;
import com.jalsalia.sdk.middleware.param.TempTokenParam;
import com.jalsalia.sdk.middleware.param.ThirdPartyUserParam;
import com.jalsalia.sdk.middleware.param.UserParam;
import com.jalsalia.sdk.util.MyLog;
import com.jalsalia.sdk.util.SdkConfig;

import java.util.TreeMap;

public class UserAPI extends BaseAPI {
	public UserAPI(Context context) {
		super(context);
	}

	/**
	 * Sends the same fields as registHttps but goes through doGet on the URL from getReqURL, so a
	 * field added to one method has to be added to the other as well.
	 */
	public String regist(UserParam param) throws Exception {
		ParametersUtils httpParam = new ParametersUtils(param);
		httpParam.addStringParam("login_type", param
				.getLogin_type());
		httpParam.addStringParam("login_id", param.getLogin_id());
		httpParam.addStringParam("use_name", param.getUse_name());
		httpParam.addStringParam("password", param.getPassword());
		httpParam.addStringParam("gender", param.getGender());
		httpParam.addStringParam("birthday", param.getBirthday());
		httpParam.addStringParam("invite", param.getInvite());
		httpParam
				.addStringParam("verify_token", param.getVerify_token());
		// resp_format goes in as the int 1 through an overload of addStringParam. login and both
		// HTTPS methods send the same value.
		httpParam.addStringParam("resp_format", 1);

		return doGet(context, httpParam.getReqURL());
	}

	/**
	 * Builds the same request as regist, but getReqURLMap(true) turns it into a TreeMap ordered by
	 * key, and doPost sends that map to the HTTPS prefix from SdkConfig instead of a GET URL.
	 */
	public String registHttps(UserParam param) throws Exception {
		ParametersUtils httpParam = new ParametersUtils(param);
		httpParam.addStringParam("login_type", param
				.getLogin_type());
		httpParam.addStringParam("login_id", param.getLogin_id());
		httpParam.addStringParam("use_name", param.getUse_name());
		httpParam.addStringParam("password", param.getPassword());
		httpParam.addStringParam("gender", param.getGender());
		httpParam.addStringParam("birthday", param.getBirthday());
		httpParam.addStringParam("invite", param.getInvite());
		httpParam
				.addStringParam("verify_token", param.getVerify_token());
		httpParam.addStringParam("resp_format", 1);

		TreeMap<String, String> httpMap = httpParam.getReqURLMap(true);
		String content = doPost(context, SdkConfig.self().getApihttpsUrlPrefix(),
				httpMap);
		// the response may carry the user's token, so only its length is logged
		MyLog.error(getClass(), "https content length = " + (content == null ? 0 : content.length()));
		// A null response is logged as length 0 and is still returned as null.
		return content;
	}

	/**
	 * 阿里支付login
	 */
	public String alipayLogin(UserParam param) throws Exception {
		// Sends user_token, app_data and ip in one GET. The ip comes from the caller's param and
		// is not looked up here.
		ParametersUtils httpParam = new ParametersUtils(param);
		httpParam.addStringParam("user_token", param.getUser_token());
		httpParam.addStringParam("app_data", param.getApp_data());
		httpParam.addStringParam("ip", param.getIp());

		return doGet(context, httpParam.getReqURL());
	}

	/**
	 * 获取支付宝访问令牌
	 */
	public String getAlipayAccessToken(ThirdPartyUserParam param) throws Exception {
		// Takes a ThirdPartyUserParam instead of a UserParam and forwards its user_token,
		// thirdparty and trd_uid values as they are.
		ParametersUtils httpParam = new ParametersUtils(param);
		httpParam.addStringParam("user_token", param.getUser_token());
		httpParam.addStringParam("thirdparty", param.getThirdparty());
		httpParam.addStringParam("trd_uid", param.getTrd_uid());

		return doGet(context, httpParam.getReqURL());
	}

	/**
	 * Password login sends login_id, password and verify_token. Unlike regist, it sends no
	 * login_type.
	 */
	public String login(UserParam param) throws Exception {
		ParametersUtils httpParam = new ParametersUtils(param);
		httpParam.addStringParam("login_id", param.getLogin_id());
		httpParam.addStringParam("password", param.getPassword());
		httpParam
				.addStringParam("verify_token", param.getVerify_token());
		httpParam.addStringParam("resp_format", 1);

		return doGet(context, httpParam.getReqURL());
	}

	/**
	 * Mirrors login over HTTPS. Unlike registHttps, it returns the doPost result without logging
	 * anything.
	 */
	public String loginHttps(UserParam param) throws Exception {
		ParametersUtils httpParam = new ParametersUtils(param);
		httpParam.addStringParam("login_id", param.getLogin_id());
		httpParam.addStringParam("password", param.getPassword());
		httpParam
				.addStringParam("verify_token", param.getVerify_token());
		httpParam.addStringParam("resp_format", 1);

		TreeMap<String, String> httpMap = httpParam.getReqURLMap(true);
		return doPost(context, SdkConfig.self().getApihttpsUrlPrefix(), httpMap);
	}

	/**
	 * Sends only api_type and access_key with no user_token. bindBlog sends the same pair plus a
	 * token.
	 */
	public String otherAccount(UserParam param) throws Exception {
		ParametersUtils httpParam = new ParametersUtils(param);
		httpParam.addStringParam("api_type", param.getApi_type());
		httpParam.addStringParam("access_key", param.getAccess_key());
		return doGet(context, httpParam.getReqURL());
	}

	public String bindBlog(UserParam param) throws Exception {
		ParametersUtils httpParam = new ParametersUtils(param);
		httpParam.addStringParam("api_type", param.getApi_type());
		httpParam.addStringParam("access_key", param.getAccess_key());
		httpParam.addStringParam("user_token",
				param.getUser_token());
		return doGet(context, httpParam.getReqURL());
	}

	/**
	 * Has the same body as getGiftCardNum: both send user_token alone.
	 */
	public String getUserBaseInfo(UserParam param) throws Exception {
		ParametersUtils httpParam = new ParametersUtils(param);
		httpParam.addStringParam("user_token", param.getUser_token());
		return doGet(context, httpParam.getReqURL());
	}

	/**
	 * The only method here that takes a TempTokenParam. It sends ip and source and no user token.
	 */
	public String getTempToken(TempTokenParam tempTokenParam) throws Exception {
		ParametersUtils httpParam = new ParametersUtils(tempTokenParam);
		httpParam.addStringParam("ip", tempTokenParam.getIp());
		httpParam.addStringParam("source",
				tempTokenParam.getSource());
		return doGet(context, httpParam.getReqURL());
	}
	
	/**
     * 获取用户礼品卡兑换码数量
     */
    public String getGiftCardNum(UserParam para) throws Exception {
        ParametersUtils httpParam = new ParametersUtils(para);
        httpParam.addStringParam("user_token", para.getUser_token());
        return doGet(context, httpParam.getReqURL());
    }
}
