/*
 * Fetches warehouse lists with GET requests through BaseAPI.doGet and returns the raw response
 * text. One method sends a type plus a request parameter, and the other sends only the client type
 * for cross-border warehouses.
 */
package com.jalsalia.sdk.middleware.api;

import android.content.Context;

import com.jalsalia.sdk.middleware.param.AcrossWarehouseParam;
import com.jalsalia.sdk.middleware.param.ParametersUtils;
import com.jalsalia.sdk.middleware.param.WarehouseParam;

/**
 * 获取selected warehouse集合
 */
public class WarehouseAPI extends BaseAPI {

	public WarehouseAPI(Context context) {
		super(context);
	}

	/**
	 * 获取selected warehouse集合
	 */
	public String getWarehouse(WarehouseParam param) throws Exception {
		ParametersUtils httpParam = new ParametersUtils(param);
		// type and req_param are forwarded as given and are not checked here.
		httpParam.addStringParam("type", param.getType());
		httpParam.addStringParam("req_param", param.getReq_param());
		return doGet(context, httpParam.getReqURL());
	}

	/**
	 * 获取跨境Warehouse集合
	 */
	public String getAcrossWarehouse(AcrossWarehouseParam param) throws Exception {
		ParametersUtils httpParam = new ParametersUtils(param);
		// client_type is the only value this request adds.
		httpParam.addStringParam("client_type", param.getClient_type());
		return doGet(context, httpParam.getReqURL());
	}
}
