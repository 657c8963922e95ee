/*
 * Fetches a share template, sending the given tid under the key shareKey along with whatever
 * ParametersUtils builds from the base param.
 */
package com.jalsalia.sdk.middleware.api;

import android.content.Context;

import com.jalsalia.sdk.middleware.param.BaseParam;
import com.jalsalia.sdk.middleware.param.ParametersUtils;

/**
 * 分享相关接口
 */
public class ShareAPI extends BaseAPI {
	public ShareAPI(Context context){
		super(context);
	}

	/**
	 * 获取分享模板
	 */
	public String getTemplet(BaseParam param, String tid) throws Exception {
		ParametersUtils apiParam = new ParametersUtils(param);
		// The caller's tid becomes shareKey.
		apiParam.addParam("shareKey",tid);
		return doGet(context, apiParam.getReqURL());
	}

}
