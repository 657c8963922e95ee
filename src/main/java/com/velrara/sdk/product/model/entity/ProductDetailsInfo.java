/*
 * Pairs product stock with product info in two public fields.
 */
package com.velrara.sdk.product.model.entity;

public class ProductDetailsInfo {
	public ProductStock goodsStock;
	public ProductInfo goods;
}
