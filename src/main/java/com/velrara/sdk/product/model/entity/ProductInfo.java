/*
 * Public-field data holder for one product's details: ids, brand, prices, discount, images,
 * warehouses, sale times, delivery data, descriptions and promotion entries. Most values are
 * strings, but saleOut and makeUp are booleans, deliveryTime is an int and targetDeliveryDate is a
 * long.
 */
package com.velrara.sdk.product.model.entity;

import java.util.ArrayList;

public class ProductInfo {
    /** 商品ID */
    public String gid;

    /** 商品名称 */
    public String name;

    /** 品牌id */
    public String brandId;

    /** 品牌名称 */
    public String brandName;

    /** 唯品价 */
    public String jalsaliaPrice;

    /** 市场价 */
    public String marketPrice;

    /** 是否售罄 */
    public boolean saleOut;

    public boolean makeUp;

    public String goodsDescription;

    /** 新品类ID */
    public String newCatId;

    /** 品牌通用编码 */
    public String brandStoreSn;

    /** 商品sn */
    public String sn;

    /** 商品属性内容（已格式化） */
    public String sizeTableHtml;
    
    /**是否收藏,1已收藏，2未收藏*/
    public String favorite;

    public String discount;
    
    public String agio;

    public String image;

    public String imgPre;

    /**
     * List of PmsInfo entries, each with a message, a type string and an int type id.
     */
    public ArrayList<PmsInfo> pmsList;

    public ArrayList<String> warehouses;

    public String sellTimeFrom;

    public String sellTimeTo;

    /**
     * A long here, while FlashSaleGoodsModel keeps the same-named field as a String.
     */
    public long targetDeliveryDate;
    
    public String categoryName;
    
    /**送达时间**/
    public int deliveryTime;
    
    /**
     * Each entry is a name and value pair, unlike the plain strings in FlashSaleGoodsModel.
     */
    public ArrayList<Descriptions> descriptions;
    
    /**
     * Non-static inner class, so creating one needs an enclosing ProductInfo instance.
     */
    public class Descriptions {
	public String name;
	public String value;
    }
    
    /**售后**/
    public String afterSaleInstruction;
    
    /**缩略图url*/
    public ArrayList<String> smallImage;
    /**描述中型图url*/
    public ArrayList<String> middleImage;
    /**描述大图url*/
    public ArrayList<String> largeImage;
    /**描述的详情访问地址（格式）*/
    public String dcImageURL;
    
    public String weight;
    
    public String imagePrefixURL;

    public class PmsInfo {
	public String msg;

	public String type;

	public int typeId;
    }
}
