/*
 * Supplies the operation version path to BaseApi through getService, without request fields.
 */
package com.jalsalia.sdk.rest.api;

import com.jalsalia.sdk.rest.BaseApi;

public class ConfigVersionV1 extends BaseApi{

	private final static String API = "/operation/version/v1";
	

	@Override
	public String getService() {
		return API;
	}
}
