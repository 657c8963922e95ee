/*
 * Fetches the third-party payment channel list. No keys are added beyond what ParametersUtils
 * builds from the param, and the URL goes through the intermediate prefix SdkConfig derives from
 * it.
 */
package com.jalsalia.sdk.middleware.api;

import android.content.Context;

import com.jalsalia.sdk.middleware.param.ParametersUtils;
import com.jalsalia.sdk.middleware.param.PayChannelParam;
import com.jalsalia.sdk.util.SdkConfig;

/**
 * 三方平台支付方式相关
 */
public class PayChannelAPI extends BaseAPI {
	public PayChannelAPI(Context context) {
		super(context);
	}

	/**
	 * 获取支付方式列表
	 */
	public String getPayChannel(PayChannelParam param)
			throws Exception {
		ParametersUtils apiParam = new ParametersUtils(param);
		return doGet(context, apiParam.getIntermediateReqURL(SdkConfig.self().getApiUrlPrefix(param)));
	}


}
