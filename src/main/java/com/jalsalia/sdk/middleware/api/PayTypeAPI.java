/*
 * Fetches the payment types available to a client. It sends client type, user and address keys
 * plus the app version from SdkConfig, to the intermediate URL prefixed per param.
 */
package com.jalsalia.sdk.middleware.api;

import android.content.Context;

import com.jalsalia.sdk.middleware.param.ParametersUtils;
import com.jalsalia.sdk.middleware.param.PayTypeParam;
import com.jalsalia.sdk.util.SdkConfig;

/**
 * 支付方式控制
 */
public class PayTypeAPI extends BaseAPI {
	public PayTypeAPI(Context context) {
		super(context);
	}

	/**
	 * 获取支付方式列表
	 */
	public String getPayTyles(PayTypeParam param)
			throws Exception {
		ParametersUtils apiParam = new ParametersUtils(param);
		apiParam.addStringParam("client_type", param.getClient_type());
		// The client version comes from the shared SdkConfig singleton, not from the param.
		apiParam.addStringParam("client_version", SdkConfig.self().getApp_version());
		apiParam.addStringParam("user_token", param.getUser_token());
		apiParam.addStringParam("address_id", param.getAddress_id());
		apiParam.addStringParam("area_id", param.getArea_id());
		return doGet(context, apiParam.getIntermediateReqURL(SdkConfig.self().getApiUrlPrefix(param)));
	}


}
