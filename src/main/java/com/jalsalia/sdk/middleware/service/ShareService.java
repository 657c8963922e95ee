/*
 * Fetches share templates and parses them into ShareResult, returning null when validateMessage
 * rejects the body. Both methods rebuild ShareAPI and BaseParam on each call and send the same
 * service name. They differ only in the comma-separated list of template keys they request.
 */
package com.jalsalia.sdk.middleware.service;

import android.content.Context;
import android.os.Debug;

import com.jalsalia.sdk.middleware.api.ShareAPI;
import com.jalsalia.sdk.middleware.model.ShareResult;
import com.jalsalia.sdk.middleware.param.BaseParam;
import com.jalsalia.sdk.util.JsonUtils;
import com.jalsalia.sdk.util.MyLog;

/**
 * 获取分享模板server
 * 
 * 
 */
public class ShareService extends BaseService {
	private ShareAPI api;
	private Context context;
	private BaseParam param;

	public ShareService(Context context) {
		this.context = context;
	}

	public ShareResult getTemplet() throws Exception {
		ShareResult result = null;
		api = new ShareAPI(context);
		param = new BaseParam();
		param.setService("platform.share.template.get");
		// The second argument lists, in one comma-separated string, every template key wanted from
		// the server.
		jsonData = api.getTemplet(param,
				"android_product_share_text,android_product_share_url,android_brand_share_text,"
						+ "android_brand_share_url,android_product_preheat_share_text,android_product_preheat_share_url,android_brand_preheat_share_text,android_brand_preheat_share_url,"
						+ "android_product_preheat_mobile_share_text,android_product_mobile_share_text,android_beauty_product_share_text, android_beauty_product_share_url");
		// The raw body is logged only while a debugger is attached.
		if (Debug.isDebuggerConnected()) {
			MyLog.debug(ShareService.class, "getTemplet: " + jsonData);
		}
		if (validateMessage(jsonData)) {
			result = JsonUtils.parseJson2Obj(jsonData, ShareResult.class);
		}


		return result;
	}

	public ShareResult getActiveTemplet(Object id) throws Exception {
		ShareResult result = null;
		api = new ShareAPI(context);
		param = new BaseParam();
		param.setService("platform.share.template.get");
		// Both key parts come from the same id, so 42 yields "active42,active42_url", and a null
		// id becomes the text "null".
		String idString = String.valueOf(id);
		String urlIdString = String.valueOf(id);
		jsonData = api.getTemplet(param, "active" + idString + ",active" + urlIdString + "_url");
		if (Debug.isDebuggerConnected()) {
			MyLog.debug(ShareService.class, "getActiveTemplet: " + jsonData);
		}
		if (validateMessage(jsonData)) {
			result = JsonUtils.parseJson2Obj(jsonData, ShareResult.class);
		}
		return result;
	}
}
