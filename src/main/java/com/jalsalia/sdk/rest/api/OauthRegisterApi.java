/*
 * Registration request built on JalsaliaApi; the host is moved to https only for one known http
 * host prefix.
 */
package com.jalsalia.sdk.rest.api;

import com.jalsalia.sdk.rest.JalsaliaApi;
import com.jalsalia.sdk.util.SdkConfig;

public class OauthRegisterApi extends JalsaliaApi {

	private static final String API = "/user/register";
	
	@Override
	public String getService() {
		return API;
	}

	@Override
	protected String getHost() {
		String url = SdkConfig.self().getRestUrlPrefix(getService());
		// Only that exact http prefix is rewritten, so other configured prefixes keep their
		// scheme.
		url = url.replace("http://xapi.synerel.com", "https://xsapi.synerel.com");
		return url;
	}
}
