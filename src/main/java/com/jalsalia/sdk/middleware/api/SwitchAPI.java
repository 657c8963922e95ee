/*
 * Fetches a switch value from the server by sending the param's code under the key code.
 */
package com.jalsalia.sdk.middleware.api;

import android.content.Context;

import com.jalsalia.sdk.middleware.param.ParametersUtils;
import com.jalsalia.sdk.middleware.param.SwitchParam;

/**
 * 开关相关接口
 */
public class SwitchAPI extends BaseAPI {
	public SwitchAPI(Context context){
		super(context);
	}

	/**
	 * 获取积分开关
	 */
	public String getScoreSwitch(SwitchParam param) throws Exception {
		ParametersUtils apiParam = new ParametersUtils(param);
		// code selects which switch is returned.
		apiParam.addParam("code",param.getCode());
		return doGet(context, apiParam.getReqURL());
	}

}
