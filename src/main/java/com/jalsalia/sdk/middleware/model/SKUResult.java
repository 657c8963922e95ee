/*
 * Holds one SKU entry with every field, including stock and purchase limits, kept as a String.
 */
package com.jalsalia.sdk.middleware.model;

import java.io.Serializable;

public class SKUResult implements Serializable {
	public String id;// 商品尺码ID;
	public String max;// 最大购买数量;
	public String min;
	public String name;// 尺码名称;
	public String ptype;
	public String stock;// 商品尺码库存;
	public String type;// 尺码类型（size,color）;
	public String sn; //商品SKU码;
}
