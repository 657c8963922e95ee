/*
 * Requests product details by product_id. The second method also sends client_type, and both build
 * their URL with getReqURL.
 */
package com.jalsalia.sdk.middleware.api;

import android.content.Context;

import com.jalsalia.sdk.middleware.param.ParametersUtils;
import com.jalsalia.sdk.middleware.param.ProductParam;

/**
 * 商品相关接口
 */
public class ProductAPI extends BaseAPI {
	public ProductAPI(Context context){
		super(context);
	}

	/**
	 * 商品详情
	 */
	public String getProduct(ProductParam param) throws Exception {
		ParametersUtils apiParam = new ParametersUtils(param);
		apiParam.addStringParam("product_id", param.getProduct_id());
		return doGet(context, apiParam.getReqURL());
	}
	
	/**
	 * 商品详情
	 */
	public String getProductNew(ProductParam param) throws Exception {
		ParametersUtils apiParam = new ParametersUtils(param);
		// client_type is the only key getProductNew adds over getProduct.
		apiParam.addStringParam("product_id", param.getProduct_id());
		apiParam.addStringParam("client_type", param.getClient_type());
		return doGet(context, apiParam.getReqURL());
	}

}
