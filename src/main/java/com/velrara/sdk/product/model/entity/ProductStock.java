/*
 * Stock for one product: overall stock, sold, and minimum and maximum buy counts as strings, plus
 * a list of per-size Stock entries.
 */
package com.velrara.sdk.product.model.entity;

import java.util.ArrayList;

public class ProductStock {
	public String type;
	public String ptype;
	public String goodsId;
	
	/**库存数量*/
	public String stock;
	
	/***卖了多少**/
	public String saled;
	
	/**购买最小数量*/
	public String buyNumMin;
	
	/***购买最大数量**/
	public String buyNumMax;
	
	/**商品尺码库存等信息*/
	public ArrayList<Stock> sizes;
	
	/**
	 * Non-static inner class, so an instance needs an enclosing ProductStock; isChecked starts
	 * false.
	 */
	public class Stock {
		/**商品编号*/
		public String sn;
		
		/**尺码名称*/
		public String name;
		
		/**商品尺码ID*/
		public String sizeId;
		
		/**库存*/
		public String stock;
		
		/**卖了多少*/
		public String saled;
		
		public String type;
		public String ptype;
		
		/**是否已选择*/
		public boolean isChecked=false;  
	}
}
