/*
 * Fetches the extra data attached to a push notification by id and parses it into
 * HttpPushMessage.SpecialData, returning null when validateMessage rejects the body. The nested
 * NotificationApi only forwards doGet to BaseAPI.
 */
package com.jalsalia.sdk.middleware.service;

import android.content.Context;

import com.jalsalia.sdk.middleware.api.BaseAPI;
import com.jalsalia.sdk.middleware.param.BaseParam;
import com.jalsalia.sdk.middleware.param.ParametersUtils;
import com.jalsalia.sdk.push.HttpPushMessage;
import com.jalsalia.sdk.util.Constants;
import com.jalsalia.sdk.util.JsonUtils;

/**
 * 获取推送通知附加数据server
 * 
 * 
 */
public class NotificationService extends BaseService {
	private NotificationApi api;
	private Context context;

	public NotificationService(Context context) {
		this.api = new NotificationApi(context);
		this.context = context;
	}

	public HttpPushMessage.SpecialData getExtraData(String id) throws Exception {
		HttpPushMessage.SpecialData specialData = null;
		BaseParam baseParam = new BaseParam();
		// No service name is set; the request URL is built from Constants.NOTIFICATION_GET_EXTRA
		// through the getReqURL overload below.
		baseParam.setService("");

		ParametersUtils params = new ParametersUtils(baseParam);
		params.addStringParam("id", id);

		jsonData = api.doGet(context, params.getReqURL(Constants.NOTIFICATION_GET_EXTRA));
		if (validateMessage(jsonData)) {
			specialData = JsonUtils
					.parseJson2Obj(jsonData, HttpPushMessage.SpecialData.class);
		}

		return specialData;
	}

	/**
	 * Gives the service a concrete BaseAPI whose doGet adds no behaviour of its own.
	 */
	class NotificationApi extends BaseAPI {

		public NotificationApi(Context context) {
			super(context);
		}

		@Override
		public String doGet(Context context, String url) throws Exception {
			return super.doGet(context, url);
		}
	}
}
