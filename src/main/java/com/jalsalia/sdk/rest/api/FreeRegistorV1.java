/*
 * Supplies the free registration path to BaseApi through getService, without request fields.
 */
package com.jalsalia.sdk.rest.api;

import com.jalsalia.sdk.rest.BaseApi;

public class FreeRegistorV1 extends BaseApi {

	private static final String API = "/user/free_registor_app";
	
	@Override
	public String getService() {
		return API;
	}

}
