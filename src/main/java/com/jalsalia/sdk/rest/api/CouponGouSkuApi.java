/*
 * Supplies the group-discount products-with-sizes path to BaseApi through getService, without
 * request fields.
 */
package com.jalsalia.sdk.rest.api;

import com.jalsalia.sdk.rest.BaseApi;

public class CouponGouSkuApi extends BaseApi{

	private final static String API = "/goods/get_group_discount_products_with_sizes";
	

	@Override
	public String getService() {
		return API;
	}
}
