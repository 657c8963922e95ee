/*
 * Holds brands keyed by string and a list of product entries, each with its own ordered list of
 * image sets. ProductListResult and ProductImageResult are inner, non-static classes, so a product
 * needs an enclosing NewTopProductResult and an image entry needs an enclosing ProductListResult.
 * Serializing either one also writes its enclosing object.
 */
package com.jalsalia.sdk.middleware.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class NewTopProductResult implements Serializable {
	public HashMap<String, BrandResult> brands;
	public ArrayList<ProductListResult> products;

	public class ProductListResult implements Serializable{
		public String brand_id;
		public String product_id;
		public String product_name;
		public String cat_id;
		/**
		 * Prices, stock and purchase limits are all Strings here, so callers parse them before
		 * comparing or computing.
		 */
		public String market_price;
		public String jalsalia_price;
		public String small_image;
		public String uv;
		public String min;
		public String max;
		public String stock;
		public String brand_name;
		public String color;
		public String merchandise_sn;
		public String material;
		public String size_table;
		public String standard;
		public String wash;
		/**
		 * 是否可以在移动端显示： 1：显示，0：不显示
		 */
		public String m_mobile_show;

		public String agio;
		public String special_price;
		public String saled;
		public String seo_title;
		public String seo_keyword;
		public String seo_description;
		public String easy_break;
		public String air_forbit;
		public String fav_price;
		public String ptype;
		public String is_3d;
		/**
		 * 渠道销售状态：二进制方式取值，1显示，0不显示
		 * 下一位代表第二个销售渠道，依次类按，1111 表示所有渠道显示
		 * 渠道种类的增加，能增加相应的渠道数的售卖渠道
		 */
		public String selling_state;

		/**
		 * Scor没传过来
		 */
		public String sale_out;

		/**
		 * Keeps images in insertion order.
		 */
		public LinkedList<ProductImageResult> img_pre;
		
		public class ProductImageResult implements Serializable{
			public String b_img;
			public String m_img;
			public String s_img;

		}
	}
}
