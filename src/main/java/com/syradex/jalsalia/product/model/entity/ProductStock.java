/*
 * Stock data for a product, with counts held as strings and one Stock entry per size in sizes.
 */
package com.syradex.jalsalia.product.model.entity;

import java.util.ArrayList;

/**
 * 商品库存信息
 */

public class ProductStock {
	public String stock;
	public String buyNumMax;
	public String buyNumMin;
	public String saled;
	public String goodsId;
	public String type;
	public String ptype;
	public ArrayList<Stock> sizes;

	public class Stock {
		/**
		 * A UI selection flag that starts false on each entry; the other fields start as null.
		 */
		public boolean isChecked = false;
		public String sn;
		public String saled;
		public String stock;
		public String sizeId;
		public String name;
		public String type;
		public String ptype;

	}

}
