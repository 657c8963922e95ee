/*
 * Product details request that adds brand, product and warehouse ids to the inherited
 * VipBaseSecretParam fields.
 */
package com.syradex.jalsalia.product.model.request;

import com.synerel.sdk.api.VipBaseSecretParam;

/**
 * 获取商品详情的请求参数对象
 */
public class GetProductDetailsParam extends VipBaseSecretParam {
	public String brandId;
	public String gid;// 商品ID
	public String warehouse;// 商品售卖的地址
}
