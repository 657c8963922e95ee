/*
 * Password-reset request whose host is moved to https for one known host prefix.
 */
package com.jalsalia.sdk.rest.api;

import com.jalsalia.sdk.rest.BaseApi;
import com.jalsalia.sdk.util.SdkConfig;

public class ResetPasswordApi extends BaseApi {

	private final static String API = "/user/reset_pwd";

	@Override
	public String getService() {
		return API;
	}
	
	//重置密码协议用https
	@Override
	protected String getHost() {
		String url = SdkConfig.self().getRestUrlPrefix(getService());
		// Only an exact match of that http prefix is rewritten; any other prefix is returned
		// unchanged.
		url = url.replace("http://xapi.synerel.com", "https://xsapi.synerel.com");
		return url;
	}
	
	
}
