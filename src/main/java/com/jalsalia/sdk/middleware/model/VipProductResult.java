/*
 * Describes one product as private fields behind plain getters and setters, with no logic between
 * them. Prices, discounts and flags are strings, while brand_id, num and stock are ints; the ints
 * default to 0 except stock, which starts at -1. The icons list and the static ImagePre type come
 * after the accessors; ImagePre holds three image strings and, being static, can be created
 * without a VipProductResult.
 */
package com.jalsalia.sdk.middleware.model;

import java.io.Serializable;
import java.util.ArrayList;

public class VipProductResult implements Serializable {
	/**
	 * 唯一标识;id
	 */
	private String sku_id;

	private String product_id;
	/**
	 * An int, unlike product_id and sku_id, so a brand that was never set reads as 0 rather than
	 * null.
	 */
	private int brand_id;
	private String product_name;
	/**
	 * Prices stay strings; arithmetic needs parsing first, and null means the field was never set.
	 */
	private String jalsalia_price;
	private String market_price;
	private String agio;
	private String small_image;
	private String sale_out;
	private int num;//购物车中的数量
	/**
	 * Public as well as behind getStock and setStock, so it can be changed without the setter; -1
	 * stays until a value is assigned, which keeps an unset stock apart from a real count of 0.
	 */
	public int stock = -1;  // 库存
	private String standard;
	private String wash;
	private String color;
	private String material;
	private String descript;
	private String size_table;
	private String size_table_html_url; //尺码表jsonp还是html
	private String size_table_html; //尺码表jsonp还是html
	
	private String seo_title;
	private String seo_keyword;
	private String seo_description;
	
	
	private String air_forbit;
	private String cat_id;
	private String easy_break;
	private String special_price;
	private String fav_price;
    /**
     * A string flag rather than a boolean; no values are checked here.
     */
    private String is_warmup;

	public String getSku_id() {
		return sku_id;
	}

	public void setSku_id(String sku_id) {
		this.sku_id = sku_id;
	}

	/**
	 * Returns 0 when never set, since num is a primitive int.
	 */
	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public int getBrand_id() {
		return brand_id;
	}

	public void setBrand_id(int brand_id) {
		this.brand_id = brand_id;
	}

	public String getProduct_name() {
		return product_name;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public String getJalsalia_price() {
		return jalsalia_price;
	}

	public void setJalsalia_price(String jalsalia_price) {
		this.jalsalia_price = jalsalia_price;
	}

	public String getMarket_price() {
		return market_price;
	}

	public void setMarket_price(String market_price) {
		this.market_price = market_price;
	}

	public String getAgio() {
		return agio;
	}

	public void setAgio(String agio) {
		this.agio = agio;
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
	
	public int getStock() {
		return stock;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}

	public void setSale_out(String sale_out) {
		this.sale_out = sale_out;
	}

	public String getStandard() {
		return standard;
	}

	public void setStandard(String standard) {
		this.standard = standard;
	}

	public String getWash() {
		return wash;
	}

	public void setWash(String wash) {
		this.wash = wash;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getMaterial() {
		return material;
	}

	public void setMaterial(String material) {
		this.material = material;
	}

	public String getDescript() {
		return descript;
	}

	public void setDescript(String descript) {
		this.descript = descript;
	}

	public String getSize_table() {
		return size_table;
	}

	public void setSize_table(String size_table) {
		this.size_table = size_table;
	}

	public String getSeo_title() {
		return seo_title;
	}

	public void setSeo_title(String seo_title) {
		this.seo_title = seo_title;
	}

	public String getSeo_keyword() {
		return seo_keyword;
	}

	public void setSeo_keyword(String seo_keyword) {
		this.seo_keyword = seo_keyword;
	}

	public String getSeo_description() {
		return seo_description;
	}

	public void setSeo_description(String seo_description) {
		this.seo_description = seo_description;
	}

	public String getAir_forbit() {
		return air_forbit;
	}

	public void setAir_forbit(String air_forbit) {
		this.air_forbit = air_forbit;
	}

	public String getCat_id() {
		return cat_id;
	}

	public void setCat_id(String cat_id) {
		this.cat_id = cat_id;
	}

	public String getEasy_break() {
		return easy_break;
	}

	public void setEasy_break(String easy_break) {
		this.easy_break = easy_break;
	}

	public String getSize_table_html_url() {
		return size_table_html_url;
	}

	public void setSize_table_html_url(String size_table_html_url) {
		this.size_table_html_url = size_table_html_url;
	}

	public String getSize_table_html() {
		return size_table_html;
	}

	public void setSize_table_html(String size_table_html) {
		this.size_table_html = size_table_html;
	}


	public String getSpecial_price() {
		return special_price;
	}

	public void setSpecial_price(String special_price) {
		this.special_price = special_price;
	}

	public String getFav_price() {
		return fav_price;
	}

	public void setFav_price(String fav_price) {
		this.fav_price = fav_price;
	}

	public String getIs_warmup() {
		return is_warmup;
	}

	public void setIs_warmup(String is_warmup) {
		this.is_warmup = is_warmup;
	}
    
	/**
	 * Stays null until setIcons is called.
	 */
	private ArrayList<ProductWaterMarkResult> icons;

    public ArrayList<ProductWaterMarkResult> getIcons() {
        return icons;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getIcons, and changes made through getIcons reach the caller's list.
     */
    public void setIcons(ArrayList<ProductWaterMarkResult> icons) {
        this.icons = icons;
    }
    
    /**
     * Static, so it holds no reference to a VipProductResult and can be built on its own.
     */
    public static class ImagePre {
		private String b_img; //big image
		private String s_img; //small image
		private String m_img; //medium image
		
		public String getB_img() {
			return b_img;
		}
		
		public void setB_img(String b_img) {
			this.b_img = b_img;
		}

		public String getS_img() {
			return s_img;
		}
		
		public void setS_img(String s_img) {
			this.s_img = s_img;
		}
		
		public String getM_img() {
			return m_img;
		}
		
		public void setM_img(String m_img) {
			this.m_img = m_img;
		}
	}
}
