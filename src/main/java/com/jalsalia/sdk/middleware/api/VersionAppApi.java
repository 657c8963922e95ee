/*
 * Sends the app-version query as a GET that mixes fields from a VersionParam with two identifiers
 * read from the SdkConfig singleton.
 */
package com.jalsalia.sdk.middleware.api;

import android.content.Context;

import com.jalsalia.sdk.middleware.param.ParametersUtils;
import com.jalsalia.sdk.middleware.param.VersionParam;
import com.jalsalia.sdk.util.SdkConfig;

public class VersionAppApi extends BaseAPI {
	
	public VersionAppApi(Context context) {
		super(context);
	}
	
	public String getVersion(VersionParam param) throws Exception {
		ParametersUtils httpParam = new ParametersUtils(param);
		httpParam.addStringParam("client", param.getClient_type());
		httpParam.addStringParam("app_version", param.getApp_version());
		httpParam.addStringParam("net_condiction", param.getNet_condiction());
		// cps_name and cps_id come from global config and not from the param, so every call sends
		// the same values.
		httpParam.addStringParam("cps_name", SdkConfig.self().getUmenId());
		httpParam.addStringParam("cps_id", SdkConfig.self().getStandbyId());
		httpParam.addStringParam("os", param.getOs());

		// Unlike the other API classes, this builds its URL with getIntermediateReqURL against the
		// prefix SdkConfig returns for this param, instead of with getReqURL.
		return doGet(context, httpParam.getIntermediateReqURL(SdkConfig.self().getApiUrlPrefix(param)));
	}
}
