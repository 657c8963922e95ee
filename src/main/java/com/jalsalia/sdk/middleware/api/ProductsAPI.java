/*
 * Requests product lists and category data for brand sales. Two getProducts overloads are chosen
 * by parameter type: NewVipProductParam sends paging, filter, sort, size, store and visitor keys,
 * while VipProductParam sends only brand, category, paging and stock filter. getSpecailProducts
 * and getBrandCat each send one or two keys.
 */
package com.jalsalia.sdk.middleware.api;

import android.content.Context;

import com.jalsalia.sdk.middleware.param.BrandParam;
import com.jalsalia.sdk.middleware.param.NewVipProductParam;
import com.jalsalia.sdk.middleware.param.ParametersUtils;
import com.jalsalia.sdk.middleware.param.VipProductParam;

/**
 * 商品相关接口
 */
public class ProductsAPI extends BaseAPI {
	public ProductsAPI(Context context) {
		super(context);
	}

	/**
	 * 品牌特卖商品列表
	 */
	public String getProducts(NewVipProductParam param) throws Exception {
		// This overload sends twelve keys, including cat_type, sort, size_name, brand_store_sn,
		// user_id, ip and access_type, none of which the VipProductParam overload sends.
		ParametersUtils apiParam = new ParametersUtils(param);
		apiParam.addStringParam("brand_id", param.getBrand_id());
		apiParam.addStringParam("cat_id", param.getCat_id());
		apiParam.addStringParam("cat_type", param.getCat_type());
		apiParam.addStringParam("page", param.getPage());
		apiParam.addStringParam("page_size", param.getPage_size());
		apiParam.addStringParam("filter_stock", param.getFilter_stock());
		apiParam.addStringParam("sort", param.getSort());
		apiParam.addStringParam("size_name", param.getSize_name());
		apiParam.addStringParam("brand_store_sn", param.getBrand_store_sn());
		apiParam.addStringParam("user_id", param.getUser_id());
		apiParam.addStringParam("ip", param.getIp());
		apiParam.addStringParam("access_type", param.getAccess_type());
		return doGet(context, apiParam.getReqURL());
	}

	/**
	 * 品牌特卖商品详情
	 */

	public String getProducts(VipProductParam param) throws Exception {

		// This overload sends five keys: brand_id, cat_id, page, page_size and filter_stock.
		ParametersUtils apiParam = new ParametersUtils(param);
		apiParam.addStringParam("brand_id", param.getBrand_id());
		apiParam.addStringParam("cat_id", param.getCat_id());
		apiParam.addStringParam("page", param.getPage());
		apiParam.addStringParam("page_size", param.getPage_size());
		apiParam.addStringParam("filter_stock", param.getFilter_stock());
		return doGet(context, apiParam.getReqURL());

	}

	/**
	 * 特殊商品详情
	 */

	public String getSpecailProducts(VipProductParam param) throws Exception {

		ParametersUtils apiParam = new ParametersUtils(param);
		// goods_id is filled from getBrand_id, converted with String.valueOf, so callers put the
		// goods id in the param's brand_id field.
		apiParam.addStringParam("goods_id", String.valueOf(param.getBrand_id()));
		apiParam.addParam("user_id", param.getUser_id());
		return doGet(context, apiParam.getReqURL());

	}

	/**
	 * 品牌品类
	 */
	public String getBrandCat(BrandParam param) throws Exception {
		// Only brand_id is added.
		ParametersUtils apiParam = new ParametersUtils(param);
		apiParam.addStringParam("brand_id", param.getBrand_id());
		return doGet(context, apiParam.getReqURL());
	}

}
