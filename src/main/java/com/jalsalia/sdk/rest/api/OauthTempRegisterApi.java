/*
 * Temporary-token request built on JalsaliaApi whose host prefix is always switched to https.
 */
package com.jalsalia.sdk.rest.api;

import com.jalsalia.sdk.rest.JalsaliaApi;
import com.jalsalia.sdk.util.SdkConfig;

public class OauthTempRegisterApi extends JalsaliaApi {

	private static final String API = "/user/create_temp_token";
	
	@Override
	public String getService() {
		return API;
	}

	//临时token走https
	@Override
	protected String getHost() {
		String url = SdkConfig.self().getRestUrlPrefix(getService());
		// Every "http:" is replaced here, unlike the Oauth login and register requests, which
		// rewrite only one exact prefix.
		url = url.replace("http:", "https:");
		return url;
	}
}
