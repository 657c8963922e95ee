/*
 * Sends the two halves of a phone verification as GET requests. getVerifyCode requests a code for
 * a mobile number, and walletCheckVerifyCode submits the number, an activity code and the received
 * code. No state links the two calls, so pairing them is left to the caller.
 */
package com.jalsalia.sdk.middleware.api;

import android.content.Context;

import com.jalsalia.sdk.middleware.param.ParametersUtils;
import com.jalsalia.sdk.middleware.param.PasswordVerifyParam;
import com.jalsalia.sdk.middleware.param.WalletCheckVerifyCodeParam;

/**
 * 密码校验
 */
public class PasswordVerifyAPI extends BaseAPI {
	public PasswordVerifyAPI(Context context) {
		super(context);
	}

	/**
	 * note:获取验证码
	 */
	public String getVerifyCode(PasswordVerifyParam param) throws Exception {

		ParametersUtils apiParam = new ParametersUtils(param);
		apiParam.addStringParam("mobile", param.getMobile());

		return doGet(context, apiParam.getReqURL());

	}
	
	/**
	 * note:校验用户的验证码
	 */
	public String walletCheckVerifyCode(WalletCheckVerifyCodeParam param) throws Exception {
		ParametersUtils apiParam = new ParametersUtils(param);
		// The number is sent under mobile_num here, not under mobile as in getVerifyCode.
		apiParam.addStringParam("mobile_num", param.getMobile_num());
		apiParam.addStringParam("activity_code", param.getActivity_code());
		apiParam.addStringParam("verify_code", param.getVerify_code());
		return doGet(context, apiParam.getReqURL());
	}

}
