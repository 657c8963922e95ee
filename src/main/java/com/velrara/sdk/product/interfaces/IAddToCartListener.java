/*
 * Declares one callback that adds a product to the cart for a user id.
 */
package com.velrara.sdk.product.interfaces;

public interface IAddToCartListener {
	public void addProductToCart(String userId);
}
