/*
 * Pairs an int type tag with an untyped data object.
 */
package com.velrara.sdk.product.model.entity;

/***
 * @describe 商品详情界面View的实体数据信息
 * */
public class ProductDetailsViewInfo {
	public int mType;
	
	/**业务数据*/
	public Object mData;
}
