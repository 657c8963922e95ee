/*
 * Supplies the batch size lookup path to BaseApi; ProductStockApi uses the same path.
 */
package com.jalsalia.sdk.rest.api;

import com.jalsalia.sdk.rest.BaseApi;

public class CouponGouItemSkuApi extends BaseApi{

	private final static String API = "/goods/size/get_size_batch";
	

	@Override
	public String getService() {
		return API;
	}
}
