/*
 * Requests the SKU data of one product, sending only product_id on top of what ParametersUtils
 * builds from the param.
 */
package com.jalsalia.sdk.middleware.api;

import android.content.Context;

import com.jalsalia.sdk.middleware.param.ParametersUtils;
import com.jalsalia.sdk.middleware.param.ProductSkuParam;

/**
 * 商品相关接口
 */
public class ProductSkuAPI extends BaseAPI {
	public ProductSkuAPI(Context context){
		super(context);
	}

	/**
	 * 商品SKU信息
	 */
	public String getSku(ProductSkuParam param) throws Exception {
		ParametersUtils apiParam = new ParametersUtils(param);
		apiParam.addStringParam("product_id", param.getProduct_id());
		return doGet(context, apiParam.getReqURL());
	}

}
