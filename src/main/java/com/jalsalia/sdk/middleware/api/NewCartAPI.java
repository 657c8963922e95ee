/*
 * Adds an item to the cart by sending size, quantity, brand, product and user values from a
 * NewCartParam in a GET through the inherited doGet.
 */
package com.jalsalia.sdk.middleware.api;

import android.content.Context;

import com.jalsalia.sdk.middleware.param.NewCartParam;
import com.jalsalia.sdk.middleware.param.ParametersUtils;

public class NewCartAPI extends BaseAPI {

	public NewCartAPI(Context context) {
		super(context);
	}

	public String addCart(NewCartParam param) throws Exception {
		ParametersUtils parametersUtils = new ParametersUtils(param);
		parametersUtils.addStringParam("size_id", param.getSize_id());
		// source is always sent as 2, not read from the param.
		parametersUtils.addStringParam("source", 2);
		parametersUtils.addStringParam("size_num", param.getSize_num());
		parametersUtils.addStringParam("brand_id", param.getBrand_id());
		parametersUtils.addStringParam("product_id", param.getProduct_id());
		parametersUtils.addStringParam("user_id", param.getUser_id());
		parametersUtils.addStringParam("is_temp_user", param.getIs_temp_user());
		return doGet(context, parametersUtils.getReqURL());
	}

}
