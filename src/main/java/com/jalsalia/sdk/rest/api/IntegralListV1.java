/*
 * Supplies the integral list path to BaseApi through getService, without request fields.
 */
package com.jalsalia.sdk.rest.api;

import com.jalsalia.sdk.rest.BaseApi;

public class IntegralListV1 extends BaseApi {

	private static final String API = "/point/integral_list/v1";

	@Override
	public String getService() {
		return API;
	}
	
}
