/*
 * Fetches a share link for a template by adding shareKey to the request parameters built from
 * BaseParam and sending them through BaseAPI's GET with its 15-second timeout and one retry.
 */
package com.syradex.jalsalia.util.share;

import android.content.Context;

import com.syradex.jalsalia.newmodel.BaseParam;
import com.syradex.jalsalia.util.ParametersUtils;

public class ShareAPI extends BaseAPI {

	public ShareAPI(Context qbaContext) {
		super(qbaContext);
	}

	/**
	 * 利用模版的SHAREKEY 获取分享的链接
	 */
	public String getTemplet(BaseParam baseParam, String shareKey)
			throws Exception {
		ParametersUtils pu = new ParametersUtils(baseParam);
		pu.addParam("shareKey", shareKey);

		return doGet(context, pu.getReqURL());
	}
}
