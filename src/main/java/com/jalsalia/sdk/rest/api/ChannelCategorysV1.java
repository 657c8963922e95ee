/*
 * Supplies the brand channel categories path to BaseApi through getService, without request
 * fields.
 */
package com.jalsalia.sdk.rest.api;

import com.jalsalia.sdk.rest.BaseApi;

public class ChannelCategorysV1 extends BaseApi {

	private static final String API = "/brand/channel_categorys/v1";


	@Override
	public String getService() {
		return API;
	}
}
