/*
 * Holds one product line behind getters and setters: ids, names, a count, prices, images and
 * several state strings. It is this package's ProductResult; GoodsDetailResult and
 * RecommendGoodsResult import the same-named class from the club package instead, so the two types
 * are not interchangeable.
 */
package com.jalsalia.sdk.middleware.model;

import java.io.Serializable;

public class ProductResult implements Serializable {

	/**
	 * product_id, num and status are ints that read 0 until set, so an unset value looks the same
	 * as a sent 0.
	 */
	private int product_id;
	private String product_name;
	private String sku_id;
	private String sku_name;
	private int num;
	private String brand_id;
	private String brand_name;
	/**
	 * Both prices are doubles, which hold binary fractions, so 0.1 + 0.2 gives
	 * 0.30000000000000004; totals built from them need rounding before display.
	 */
	private double jalsalia_price;
	private String image;
	private int status;
	/**
	 * sale_out and flash_purchase are kept as raw Strings.
	 */
	private String sale_out;
	private String small_image;
	private String flash_purchase;
	private double market_price;

	public void setStatus(int status){
		this.status = status;
	}
	
	public int getStatus(){
		return status;
	}
	
	public String getSmall_image() {
		return small_image;
	}

	public void setSmall_image(String small_image) {
		this.small_image = small_image;
	}

	public String getSale_out() {
		return sale_out;
	}

	public void setSale_out(String sale_out) {
		this.sale_out = sale_out;
	}

	public int getProduct_id() {
		return product_id;
	}

	public void setProduct_id(int product_id) {
		this.product_id = product_id;
	}

	public String getProduct_name() {
		return product_name;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public String getSku_id() {
		return sku_id;
	}

	public void setSku_id(String sku_id) {
		this.sku_id = sku_id;
	}

	public String getSku_name() {
		return sku_name;
	}

	public void setSku_name(String sku_name) {
		this.sku_name = sku_name;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getBrand_id() {
		return brand_id;
	}

	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}

	public String getBrand_name() {
		return brand_name;
	}

	public void setBrand_name(String brand_name) {
		this.brand_name = brand_name;
	}

	public double getJalsalia_price() {
		return jalsalia_price;
	}

	public void setJalsalia_price(double jalsalia_price) {
		this.jalsalia_price = jalsalia_price;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getFlash_purchase() {
		return flash_purchase;
	}

	public void setFlash_purchase(String flash_purchase) {
		this.flash_purchase = flash_purchase;
	}

	public double getMarket_price() {
		return market_price;
	}

	public void setMarket_price(double market_price) {
		this.market_price = market_price;
	}

}
