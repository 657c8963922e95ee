/*
 * Supplies the operation layout path to BaseApi through getService, without request fields.
 */
package com.jalsalia.sdk.rest.api;

import com.jalsalia.sdk.rest.BaseApi;

public class ChannelLayoutV1 extends BaseApi {

	private static final String API = "/operation/layout/v1";


	@Override
	public String getService() {
		return API;
	}
}
