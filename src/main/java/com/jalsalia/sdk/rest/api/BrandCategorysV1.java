package com.jalsalia.sdk.rest.api;

import com.jalsalia.sdk.rest.BaseApi;

/**
 * Request for the brand category size endpoint; brand_id and access_type are its only request
 * fields.
 */
public class BrandCategorysV1  extends BaseApi {

	private static final String API = "/brand/category_size/v1";

	@Override
	public String getService() {
		return API;
	}

	// 品牌分类 列表页面
	public String brand_id;
	public String access_type;
	// 默认为空，如要B2B品牌传3 C2C品牌传8
	// 下面access_type示例中加入此参数，则仅返回商品brand_id所对应的未卖光的商品

	// 示例：access_type=1获取品牌正在热销的商品，access_type=2获取品牌所有正在预告的商品列表，access_type=3获取品牌未过期的所有商品
	// access_type =1 实时正在热销商品 3 实时未到期 2 实时预告
}
