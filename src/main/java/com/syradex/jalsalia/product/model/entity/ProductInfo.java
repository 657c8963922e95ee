package com.syradex.jalsalia.product.model.entity;

import java.util.ArrayList;

/**
 * 商品详情中的商品信息
 */
public class ProductInfo {
	/** 商品SN */
	public String sn;
	/** 品牌sn */
	public String brandStoreSn;
	/** 商品GID */
	public String gid;
	/** 商品名称 */
	public String name;
	/** 品牌id */
	public String brandId;
	/** 品牌名称 */
	public String brandName;
	/** 售价 */
	public String jalsaliaPrice;
	/** 商品折扣 */
	public String discount;

	/** 专场优惠信息 */
	public ArrayList<PmsInfo> pmsList;

	/** 大图URL */
	public ArrayList<String> largeImage;
	/** 中图URL */
	public ArrayList<String> middleImage;
	/** 小图URL */
	public ArrayList<String> smallImage;

	public String agio; // 折扣信息
	public String afterSaleInstruction; // 售后说明
	public String goodsDescription;

	public ArrayList<String> warehouses;// 商品售卖的仓库地址

	/** 商品详细信息列表 */
	public ArrayList<Descriptions> descriptions; // 商品描述
	/** 尺码表，HTML格式字符串 */
	public String sizeTableHtml;

	public String imgPre; // 大图URL前缀
	public String imagePrefixURL;
	public String image;
	/**
	 * A String holding "true" or "false". Compare it as text, not as a boolean.
	 */
	public String favorite; // 是否收藏 true | false
	public String categoryName; //商品类别名称
	public String newCatId; // 商品所属的频道ID
	public String marketPrice; // 市场零售价
	public String weight; // 商品重量
	/**
	 * These are plain longs. Their time unit is not stated here.
	 */
	public long sellTimeFrom; // 开始售卖时间
	public long sellTimeTo; // 售卖结束的时间
	public String dcImageURL; // 商品的广告语图片

	public long targetDeliveryDate; // 商品要送达的时间
	public int deliveryTime; // 商品送达所需的时间

	/**
	 * A non-static inner class, so each instance needs an enclosing ProductInfo. The same holds
	 * for Descriptions.
	 */
	public class PmsInfo {
		public String msg;
		public String type;
		public String typeId;
	}

	public class Descriptions {
		public String name;
		public String value;
	}
	
	/**
	 * Real booleans, unlike favorite above.
	 */
	public boolean saleOut;
	public boolean makeUp;

}
