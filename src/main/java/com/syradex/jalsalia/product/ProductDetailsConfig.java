/*
 * Builds product endpoint URLs by appending paths to the shared APIConfig prefix, except the test
 * server URL, which is absolute.
 */
package com.syradex.jalsalia.product;

import com.synerel.sdk.api.APIConfig;

public class ProductDetailsConfig {

	/**
	 * 获取商品的详细信息并检验库存
	 */
	public static final String GET_PRODUCT_DETAILS = APIConfig.URL_PREFIX + "goods/detail_with_stock/v1";

	/**
	 * 获取商品推荐信息
	 */
	public static final String GET_PRODUCT_RECOMMEND = APIConfig.URL_PREFIX + "goods/stock/v1";


	/**
	 * Same path as GET_PRODUCT_RECOMMEND; the manager's stock refresh requests this constant.
	 */
	public static final String GET_PRODUCT_STOCK = APIConfig.URL_PREFIX + "goods/stock/v1";

	public static final String TEST_FANCY_SERVER_URL = "http://fancy-api.example/neptune/";

}
