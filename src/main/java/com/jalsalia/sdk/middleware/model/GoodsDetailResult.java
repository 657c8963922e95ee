/*
 * Pairs a brand with a product detail behind getters and setters.
 */
package com.jalsalia.sdk.middleware.model;

import com.jalsalia.sdk.middleware.model.club.ProductResult;

import java.io.Serializable;

public class GoodsDetailResult implements Serializable {
	private BrandResult brand;
	/**
	 * This type is the imported club.ProductResult, which shadows the same-named class in this
	 * package.
	 */
	private ProductResult product;

	public BrandResult getBrand() {
		return brand;
	}

	public void setBrand(BrandResult brand) {
		this.brand = brand;
	}

	public ProductResult getProduct() {
		return product;
	}

	public void setProduct(ProductResult product) {
		this.product = product;
	}
}
