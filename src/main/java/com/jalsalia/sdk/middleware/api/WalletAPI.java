/*
 * Wraps the wallet endpoints. These cover balance and transaction lookups, sending and checking
 * phone verification codes, binding a new mobile number, resetting the wallet password and
 * fetching a public key. Each method copies its param's fields into a ParametersUtils builder,
 * issues a GET through BaseAPI.doGet with the constructor's context, and returns the raw response.
 * Parsing and error handling are left to the caller. Values are forwarded without checks or
 * defaults.
 */
package com.jalsalia.sdk.middleware.api;

import android.content.Context;

import com.jalsalia.sdk.middleware.param.ParametersUtils;
import com.jalsalia.sdk.middleware.param.WalletBindParam;
import com.jalsalia.sdk.middleware.param.WalletCheckVerifyCodeParam;
import com.jalsalia.sdk.middleware.param.WalletCodeCheckParam;
import com.jalsalia.sdk.middleware.param.WalletCodeParam;
import com.jalsalia.sdk.middleware.param.WalletGetParam;
import com.jalsalia.sdk.middleware.param.WalletGetPublicKeyParam;
import com.jalsalia.sdk.middleware.param.WalletGetVerifyCodeParam;
import com.jalsalia.sdk.middleware.param.WalletParam;
import com.jalsalia.sdk.middleware.param.WalletResetPasswrodParam;

/**
 * 钱包的API
 */
public class WalletAPI extends BaseAPI {

	public WalletAPI(Context context) {
		super(context);
	}

	/**
	 * 获取钱包信息
	 */
	public String wallet(WalletParam param) throws Exception {
		// Only the session token is sent.
		ParametersUtils httpParam = new ParametersUtils(param);
		httpParam.addStringParam("user_token", param.getUser_token());
		return doGet(context, httpParam.getReqURL());
	}

	/**
	 * 获取钱包流水
	 */
	public String walletGet(WalletGetParam param) throws Exception {
		ParametersUtils httpParam = new ParametersUtils(param);
		httpParam.addStringParam("user_token", param.getUser_token());
		// type, page and page_size are passed through as given. No paging defaults are applied
		// here, so the caller must fill them.
		httpParam.addStringParam("type", param.getType());
		httpParam.addStringParam("page", param.getPage());
		httpParam.addStringParam("page_size", param.getPage_size());

		return doGet(context, httpParam.getReqURL());
	}

	/**
	 * 发送验证码
	 */
	public String walletCode(WalletCodeParam param) throws Exception {
		ParametersUtils httpParam = new ParametersUtils(param);
		// Sends only mobile_num and no user_token.
		httpParam.addStringParam("mobile_num", param.getMobile_num());
		return doGet(context, httpParam.getReqURL());
	}

	/**
	 * 检查验证码
	 */
	public String walletCheckCode(WalletCodeCheckParam param) throws Exception {

		ParametersUtils httpParam = new ParametersUtils(param);
		httpParam.addStringParam("mobile_num", param.getMobile_num());
		// The key is spelled veriCode here, while walletCheckVerifyCode sends verify_code. The key
		// string, not the getter name, is what goes into the request.
		httpParam.addStringParam("veriCode", param.getVeriCode());
		return doGet(context, httpParam.getReqURL());
	}

	/**
	 * 验证码通过后，绑定手机号
	 */
	public String walletBind(WalletBindParam param) throws Exception {

		ParametersUtils httpParam = new ParametersUtils(param);
		// Sends the old and new numbers together with the account password and user_token.
		// is_use_control is passed through unchanged.
		httpParam.addStringParam("old_mobile", param.getOld_mobile());
		httpParam.addStringParam("new_mobile", param.getNew_mobile());
		httpParam.addStringParam("user_token", param.getUser_token());
		httpParam.addStringParam("password", param.getPassword());
		httpParam.addStringParam("is_use_control", param.getIs_use_control());
		return doGet(context, httpParam.getReqURL());
	}

	/**
	 * 验证码通过后，重设密码
	 */
	public String walletResetPassword(WalletResetPasswrodParam param) throws Exception {

		ParametersUtils httpParam = new ParametersUtils(param);
		httpParam.addStringParam("mobile", param.getMobile());
		httpParam.addStringParam("password", param.getPassword());
		httpParam.addStringParam("user_token", param.getUser_token());
		// The value comes from getVerify_code but is sent under the key verify.
		httpParam.addStringParam("verify", param.getVerify_code());
		httpParam.addStringParam("is_use_control", param.getIs_use_control());
		return doGet(context, httpParam.getReqURL());
	}

	/**
	 * 获取验证码
	 */
	public String walletGetVerifyCode(WalletGetVerifyCodeParam param) throws Exception {
		ParametersUtils httpParam = new ParametersUtils(param);
		httpParam.addStringParam("mobile_num", param.getMobile_num());
		// walletCheckVerifyCode sends the same mobile_num and activity_code, plus the code the
		// user entered.
		httpParam.addStringParam("activity_code", param.getActivity_code());
		return doGet(context, httpParam.getReqURL());
	}

	/**
	 * 校验验证码
	 */
	public String walletCheckVerifyCode(WalletCheckVerifyCodeParam param) throws Exception {
		ParametersUtils httpParam = new ParametersUtils(param);
		httpParam.addStringParam("mobile_num", param.getMobile_num());
		httpParam.addStringParam("activity_code", param.getActivity_code());
		httpParam.addStringParam("verify_code", param.getVerify_code());
		return doGet(context, httpParam.getReqURL());
	}

	public String walletGetPublicKey(WalletGetPublicKeyParam param) throws Exception {
		ParametersUtils httpParam = new ParametersUtils(param);
		// Identifies the user by user_id, while every other method here that identifies the user
		// sends user_token.
		httpParam.addStringParam("user_id", param.getUser_id());
		return doGet(context, httpParam.getReqURL());
	}
}
