/*
 * Login request built on JalsaliaApi whose host prefix is always switched to https.
 */
package com.jalsalia.sdk.rest.api;

import com.jalsalia.sdk.rest.JalsaliaApi;
import com.jalsalia.sdk.util.SdkConfig;

public class FdsLoginApi extends JalsaliaApi {

	private static final String API = "/user/login/v1";
	
	@Override
	public String getService() {
		return API;
	}

	@Override
	protected String getHost() {
		String host = SdkConfig.self().getRestUrlPrefix(getService());
		// Every "http:" is replaced, and "https:" never matches it, so a prefix already on https
		// stays as it is.
		host = host.replace("http:", "https:");
		return host;
	}
}
