/*
 * Two callbacks: one receives the selected size stock entry, one adds to cart for a user id.
 */
package com.velrara.sdk.product.interfaces;

import com.velrara.sdk.product.model.entity.ProductStock;

public interface IProductDetailsInfoListener {
	
	public void onSkuSelected(ProductStock.Stock sku);

	public void addProductToCart(String userId);
}
