package com.velrara.sdk.product.model.entity;

/**
 * The counts here are ints, unlike the string counts in ProductStock.
 */
public class GoodsStock {
	/**商品id*/
	public String gid;
	
	/**品牌id*/
	public String brandId;
	
	/**名子*/
	public String name;
	
	/**大小id*/
	public String sizeId;
	
	/**库存总量*/
	public int total;
	
	/**剩余数量*/
	public int leavings;
	
}
