/*
 * Supplies the create-session path to BaseApi through getService, without request fields.
 */
package com.jalsalia.sdk.rest.api;

import com.jalsalia.sdk.rest.BaseApi;

public class FdsSessionApi extends BaseApi{

	private final static String API = "/user/create_session";

	@Override
	public String getService() {
		return API;
	}
}
