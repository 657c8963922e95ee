/*
 * Cart request parameters layered on BaseParam: source, SKU, quantity, brand, product, user id and
 * a temporary-user flag. The numeric fields are boxed Integers, so they stay null until set.
 */
package com.jalsalia.sdk.middleware.param;

public class NewCartParam extends BaseParam{

	//卖场类型：1:普通卖场，2:VIP卖场，3:MAXX卖场，4:ultra卖场
	public Integer source;

	/**
	 * This public field hides BaseParam's private user_token. The overridden accessors below read
	 * and write only this copy, so the base field stays null.
	 */
	public String user_token;

	/**
	 * 商品的SKU
	 */
	public String size_id;

	/**
	 * 商品的数量
	 */
	public Integer size_num;

	/**
	 * 品牌ID
	 */
	public Integer brand_id;

	/**
	 * 商品id,singleSkuType下，不需要此字段
	 */
	public Integer product_id;

	/**
	 * 标识字段	用户id
	 */
	private String user_id;

	/**
	 * 是否为临时用户	用户编号
	 */
	public Integer is_temp_user;


	public Integer getSource() {
		return source;
	}

	public void setSource(Integer source) {
		this.source = source;
	}


	@Override
	public String getUser_token() {
		return user_token;
	}


	@Override
	public void setUser_token(String user_token) {
		this.user_token = user_token;
	}

	public String getSize_id() {
		return size_id;
	}

	public void setSize_id(String sku_id) {
		this.size_id = sku_id;
	}

	public Integer getSize_num() {
		return size_num;
	}

	public void setSize_num(Integer size_num) {
		this.size_num = size_num;
	}

	public Integer getBrand_id() {
		return brand_id;
	}

	public void setBrand_id(Integer brand_id) {
		this.brand_id = brand_id;
	}

	public Integer getProduct_id() {
		return product_id;
	}

	public void setProduct_id(Integer product_id) {
		this.product_id = product_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public Integer getIs_temp_user() {
		return is_temp_user;
	}

	/**
	 * Takes a primitive int that is boxed when stored, so this setter can never clear the field
	 * back to null.
	 */
	public void setIs_temp_user(int is_temp_user) {
		this.is_temp_user = is_temp_user;
	}

}
