/*
 * Extends BaseResult with a list of club.ProductResult entries behind a getter and setter.
 */
package com.jalsalia.sdk.middleware.model;

import com.jalsalia.sdk.middleware.model.club.ProductResult;

import java.util.ArrayList;

public class RecommendGoodsResult extends BaseResult{
	/**
	 * Package-private field; other packages go through the accessors.
	 */
	ArrayList<ProductResult> products;

	public ArrayList<ProductResult> getProducts() {
		return products;
	}

	public void setProducts(ArrayList<ProductResult> products) {
		this.products = products;
	}
}
