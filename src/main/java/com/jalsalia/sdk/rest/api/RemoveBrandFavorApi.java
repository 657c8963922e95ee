/*
 * Supplies the favourite removal path to BaseApi through getService, without request fields.
 */
package com.jalsalia.sdk.rest.api;

import com.jalsalia.sdk.rest.BaseApi;

public class RemoveBrandFavorApi  extends BaseApi{

	private final static String API = "/user/fav/remove";

	
	@Override
	public String getService() {
		return API;
	}
}
