/*
 * Supplies the verification-code path to BaseApi through getService, without request fields.
 */
package com.jalsalia.sdk.rest.api;

import com.jalsalia.sdk.rest.BaseApi;

public class SMSVeriCodeApi extends BaseApi{
	
	private final static String API = "/activity/verify_code/get";

	@Override
	public String getService() {
		return API;
	}
}
