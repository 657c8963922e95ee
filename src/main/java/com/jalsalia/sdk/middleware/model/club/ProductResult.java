/*
 * Describes one product from a backend result with snake_case fields. It covers prices, images,
 * sale window, points and uv like NewProductResult, plus a SKU id and quantity, sold-out status,
 * wash/color/material text, delivery info and a structured detail block. Every field has a
 * getter/setter pair that stores the value unchanged. The three nested classes are Serializable
 * holders with public fields. No serialVersionUID is declared, so the runtime derives one from the
 * class structure.
 */
package com.jalsalia.sdk.middleware.model.club;

import com.jalsalia.sdk.middleware.model.NewTopProductResult.ProductListResult.ProductImageResult;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * 后台接口返回产品结果封装类，<br>
 * 每组产品用户看到的属性大体上是一致的<br>
 * 个性化标签 goods_point<br>
 */
public class ProductResult implements Serializable {

	/**
	 * The ids are ints here, while sku_id and merchandise_sn are strings.
	 */
	private int product_id;

	private int brand_id;

	private String product_name;

	private String jalsalia_price;

	private String market_price;

	private String brand_name;

	private String agio;

	private String small_image;

	/**
	 * Stored as a string and not a boolean; the code gives no meaning to particular values.
	 */
	private String sale_out;

	private String wash;

	private String color;

	private String material;

	private String descript;

	/**
	 * Preview images share ProductImageResult with NewProductResult.previewImages.
	 */
	private LinkedList<ProductImageResult> img_pre;
	
	private String special_price;
	
	private String fav_price;
	
	private String is_supplier;
	
	private String size_table_html_url;
	
	private String sku_id;
    
    /**
     * A primitive int, so it reads 0 when never set and cannot tell "unset" apart from zero.
     */
    private int num;
    private String sell_time_from;
	private String sell_time_to;
	/**
	 * 该条商品信息下，商品唯一id
	 */
	private String merchandise_sn;

	/**
	 * 商品一段时间内的浏览量
	 */
	private String uv;

	/**
	 * 快递公司名称和配送描述
	 */
	private DeliveryInfo delivery_info;

	/**
	 * 商品详情
	 */
	private MoreDetail more_detail;

	/**
	 * 商品销售数量
	 */
	private int sale_count;
	
	/**
	 * 积分文案
	 */
	private String point_describe;

	/**
	 * 商品属性
	 * 值为1，表示有积分，没有闪购类型
     * 值为2，表示无积分，有闪购类型
	 */
	private String channel_feature;

	/**
	 * 商品的积分
	 */
	private String goods_point;
	
	
	/**
	 * Holds the codes described above as strings, so callers must compare with "1" or "2" and not
	 * with ints.
	 */
	public String getChannel_feature() {
		return channel_feature;
	}

	public void setChannel_feature(String channel_feature) {
		this.channel_feature = channel_feature;
	}

	public String getPoint_describe() {
		return point_describe;
	}

	public void setPoint_describe(String point_describe) {
		this.point_describe = point_describe;
	}

	public String getGoods_point() {
		return goods_point;
	}

	public void setGoods_point(String goods_point) {
		this.goods_point = goods_point;
	}

	public int getSale_count() {
		return sale_count;
	}

	public void setSale_count(int sale_count) {
		this.sale_count = sale_count;
	}

	public MoreDetail getMore_detail() {
		return more_detail;
	}

	public void setMore_detail(MoreDetail more_detail) {
		this.more_detail = more_detail;
	}

	/**
	 * Groups an image source, a list of text lines, and a list of titled parameters; any of them
	 * may be null.
	 */
	public static class MoreDetail implements Serializable {

		public String dc_img_src;

		public List<String> dc_info_list;

		public List<DetailInfoParam> params;
	}

	/**
	 * One title/content pair inside MoreDetail.params.
	 */
	public static class DetailInfoParam implements Serializable {

		public String title;

		public String content;
	}

	/**
	 * A link plus descriptive text; both are public and unchecked.
	 */
	public static class DeliveryInfo implements Serializable {
		public String url;

		public String description;
	}

	/**
	 * Returns the nested object itself, so changing its fields changes this product.
	 */
	public DeliveryInfo getDelivery_info() {
		return delivery_info;
	}

	public void setDelivery_info(DeliveryInfo delivery_info) {
		this.delivery_info = delivery_info;
	}

	public String getUv() {
		return uv;
	}

	public void setUv(String uv) {
		this.uv = uv;
	}

	public String getSell_time_from() {
		return sell_time_from;
	}

	public void setSell_time_from(String sell_time_from) {
		this.sell_time_from = sell_time_from;
	}

	public String getSell_time_to() {
		return sell_time_to;
	}

	public void setSell_time_to(String sell_time_to) {
		this.sell_time_to = sell_time_to;
	}

	
	public String getMerchandise_sn() {
		return merchandise_sn;
	}

	public void setMerchandise_sn(String merchandise_sn) {
		this.merchandise_sn = merchandise_sn;
	}


	public String getIs_supplier() {
		return is_supplier;
	}


	public void setIs_supplier(String is_supplier) {
		this.is_supplier = is_supplier;
	}


	public String getSku_id() {
		return sku_id;
	}

	public void setSku_id(String sku_id) {
		this.sku_id = sku_id;
	}
	
	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public int getProduct_id() {
		return product_id;
	}

	public void setProduct_id(int product_id) {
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

	/**
	 * The camelCase parameter name does not affect the result: the value is stored in
	 * jalsalia_price.
	 */
	public void setJalsalia_price(String jalsaliaPrice) {
		this.jalsalia_price = jalsaliaPrice;
	}

	public String getMarket_price() {
		return market_price;
	}

	/**
	 * Like setJalsalia_price, it takes a camelCase parameter but writes the snake_case field.
	 */
	public void setMarket_price(String marketPrice) {
		this.market_price = marketPrice;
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

	public void setSale_out(String sale_out) {
		this.sale_out = sale_out;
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

	/**
	 * Returns the stored LinkedList directly, so additions or removals by a caller change this
	 * product.
	 */
	public LinkedList<ProductImageResult> getImg_pre() {
		return img_pre;
	}

	public void setImg_pre(LinkedList<ProductImageResult> img_pre) {
		this.img_pre = img_pre;
	}

	/**
	 * The URL is passed through as-is; nothing here checks its form.
	 */
	public String getSize_table_html_url() {
		return size_table_html_url;
	}

	public void setSize_table_html_url(String size_table_html_url) {
		this.size_table_html_url = size_table_html_url;
	}

	public String getBrand_name() {
		return brand_name;
	}

	public void setBrand_name(String brand_name) {
		this.brand_name = brand_name;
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

	
}
