/*
 * Supplies the activity tips path to BaseApi through getService, without request fields.
 */
package com.jalsalia.sdk.rest.api;

import com.jalsalia.sdk.rest.BaseApi;

public class CouponGouApi extends BaseApi{

	private final static String API = "/activity/get_activity_tips";
	

	@Override
	public String getService() {
		return API;
	}
}
