/*
 * Supplies the integral total path to BaseApi through getService, without request fields.
 */
package com.jalsalia.sdk.rest.api;

import com.jalsalia.sdk.rest.BaseApi;

public class IntegralTotalV1 extends BaseApi {

	private static final String API = "/point/integral_total/v1";

	@Override
	public String getService() {
		return API;
	}
}
