/*
 * Supplies the integral change path to BaseApi through getService, without request fields.
 */
package com.jalsalia.sdk.rest.api;

import com.jalsalia.sdk.rest.BaseApi;

public class IntegralChangeV1  extends BaseApi {

	private static final String API = "/point/integral_oldChangeNew/v1";

	@Override
	public String getService() {
		return API;
	}
}
