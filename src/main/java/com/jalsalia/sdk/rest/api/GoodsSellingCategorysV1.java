/*
 * Supplies the selling categories path to BaseApi and holds a single level field for the query.
 */
package com.jalsalia.sdk.rest.api;

import com.jalsalia.sdk.rest.BaseApi;

public class GoodsSellingCategorysV1 extends BaseApi {

	private static final String API = "/goods/selling_categorys/v1";

	@Override
	public String getService() {
		return API;
	}

	// 字段含义和上级API一致
	public String level;
}
