/*
 * Supplies the user favourites list path to BaseApi through getService, without request fields.
 */
package com.jalsalia.sdk.rest.api;

import com.jalsalia.sdk.rest.BaseApi;

public class BrandFavorListApi extends BaseApi{

	private final static String API = "/user/fav/list";
	
	@Override
	public String getService() {
		return API;
	}

}
