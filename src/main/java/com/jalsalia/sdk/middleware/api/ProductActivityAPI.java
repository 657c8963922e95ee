/*
 * Requests discount tips for a brand and supplier, with an overload that narrows the request to
 * one item. Both overloads send their keys through addParam and build with getReqURL.
 */
package com.jalsalia.sdk.middleware.api;

import android.content.Context;

import com.jalsalia.sdk.middleware.param.ParametersUtils;
import com.jalsalia.sdk.middleware.param.ProductActivityItemParam;
import com.jalsalia.sdk.middleware.param.ProductActivityParam;

/**
 * 商品相关接口
 */
public class ProductActivityAPI extends BaseAPI {
	public ProductActivityAPI(Context context){
		super(context);
	}

	/**
	 * 折扣
	 */
	public String getActivityTips(ProductActivityParam param) throws Exception {
		ParametersUtils apiParam = new ParametersUtils(param);
		apiParam.addParam("brandid", param.getBrandid());
		apiParam.addParam("supplierid", param.getSupplierid());
		return doGet(context, apiParam.getReqURL());
	}
	
	/**
	 * Item-level overload: it adds itemid between brandid and supplierid, and overload resolution
	 * picks it by the parameter type.
	 */
	public String getActivityTips(ProductActivityItemParam param) throws Exception {
		ParametersUtils apiParam = new ParametersUtils(param);
		apiParam.addParam("brandid", param.getBrandid());
		apiParam.addParam("itemid", param.getItemid());
		apiParam.addParam("supplierid", param.getSupplierid());
		return doGet(context, apiParam.getReqURL());
	}

}
