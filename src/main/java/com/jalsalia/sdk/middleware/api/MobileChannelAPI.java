/*
 * Requests mobile channel settings with a GET that always sends clientType as android, in addition
 * to what ParametersUtils builds from the MobileChannelParam.
 */
package com.jalsalia.sdk.middleware.api;

import android.content.Context;

import com.jalsalia.sdk.middleware.param.MobileChannelParam;
import com.jalsalia.sdk.middleware.param.ParametersUtils;

public class MobileChannelAPI extends BaseAPI {

	public MobileChannelAPI(Context context) {
		super(context);
	}

	public String getMobileChannelParam(MobileChannelParam param) throws Exception{
		ParametersUtils parametersUtils = new ParametersUtils(param);
		parametersUtils.addStringParam("clientType", "android");
		return doGet(context, parametersUtils.getReqURL());
	}
}
