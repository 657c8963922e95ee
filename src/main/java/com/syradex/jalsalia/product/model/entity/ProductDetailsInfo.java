/*
 * Pairs a product's details with its stock data in a single object.
 */
package com.syradex.jalsalia.product.model.entity;

/**
 * 商品详情
 */
public class ProductDetailsInfo {
	public ProductInfo goods;
	public ProductStock goodsStock;
}
