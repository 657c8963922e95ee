/*
 * Supplies the batch add-to-cart path to BaseApi through getService, without request fields.
 */
package com.jalsalia.sdk.rest.api;

import com.jalsalia.sdk.rest.BaseApi;

public class MultiAddCartApi extends BaseApi{

	private final static String API = "/cart/batch_add_cart";

	@Override
	public String getService() {
		return API;
	}

}
