/*
 * Same brand-plus-product pairing as GoodsDetailResult, but the product is club.NewProductResult,
 * exposed through getters and setters.
 */
package com.jalsalia.sdk.middleware.model;

import com.jalsalia.sdk.middleware.model.club.NewProductResult;

import java.io.Serializable;

public class NewGoodsDetailResult implements Serializable{
    private BrandResult brand;
    /**
     * Resolved from the club package import, not from this package.
     */
    private NewProductResult product;
    
	public BrandResult getBrand() {
		return brand;
	}
	public void setBrand(BrandResult brand) {
		this.brand = brand;
	}
	public NewProductResult getProduct() {
		return product;
	}
	public void setProduct(NewProductResult product) {
		this.product = product;
	}

}
