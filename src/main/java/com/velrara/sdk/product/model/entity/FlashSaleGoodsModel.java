/*
 * Plain data holder for the goods part of a single-item detail: ids, brand, prices, discount,
 * images and image lists, warehouses, sale and delivery times, descriptions, labels and corner
 * marks. Most fields are strings. Every getter and setter reads or writes its field directly with
 * no checks, so lists go in and out by reference, and a caller that changes a returned list
 * changes the model. Two fields have two readers each: saleOut through getSaleOut and isSaleOut,
 * and favorite through getFavorite and isFavorite.
 */
package com.velrara.sdk.product.model.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取单品商去详情的商品部分
 * */
public class FlashSaleGoodsModel {
	/**货的编号*/
	private String gid;
	
	/**货编码*/
	private String sn;
	
	/** 商品名称 */
	private String name;

	/** 品牌id */
	private String brandId;

	/** 品牌名称 */
	private String brandName;
	
	/**品牌通用编码*/
	private String brandStoreSn;

	/** 唯品价 */
	private String jalsaliaPrice;

	/** 市场价 */
	private String marketPrice;
	
	/**折扣*/
	private String discount;

	/**
	 * Kept apart from imgPre and imagePrefixURL; no method here combines them.
	 */
	private String image;

	private String imgPre;
	
	/** 仓库*/
	private ArrayList<String> warehouses ;

	/** 新品类ID*/
	private String newCatId;

	/** 商品属性内容（已格式化） */
	private String sizeTableHtml;
	
	/**优惠*/
	private String agio;

	/** 是否售罄 */
	private boolean saleOut;
	
	/**是否已收藏，1已收藏，2未收藏**/
	private String favorite;
	
	/**是否支持海淘 true/false**/
	private String hiTao;
	
	/**送达方式：1,承诺预计送达时间，2,预计送达时间 (0天达,1天达,2天达,3天达,4天达,5天达,6天达,7天达~)**/
	private String deliveryTime;
	
	/**下架时间**/
	private String offShelf;
	
	/**承诺预计送达日期**/
	private String targetDeliveryDate;
	
	/** 销售开始时间 */
	private String sellTimeFrom;

	/** 销售结束时间 */
	private String sellTimeTo;
	
	/**分类名称*/
	private String categoryName;
	
	/**商品描述*/
	private ArrayList<String> descriptions;
	
	/**商品描述的详情访问地址（格式）*/
	private String dcImageURL;
	
	/**售后服务*/
	private String afterSaleInstruction;
	
	/**描述缩略图url*/
	private ArrayList<String> smallImage;
	/**描述中型图url*/
	private ArrayList<String> middleImage;
	/**描述大图url*/
	private ArrayList<String> largeImage;
	/**满足规定活动描述字串*/
	private String pmsActivityTips;
	
	/**重量*/
	private String weight;
	
	/**图片前缀domain*/
	private String imagePrefixURL;
	
	/**商品标签例如：包邮、特卖*/
	private List<LabelModel> labels;
	
	/**角标*/
	private List<SuperScriptModel> superScripts;

	/**
	 * Returns the stored list itself, or null if it was never set.
	 */
	public List<LabelModel> getLabels() {
		return labels;
	}

	public void setLabels(List<LabelModel> labels) {
		this.labels = labels;
	}

	/**
	 * Returned and stored by reference, and null until set.
	 */
	public List<SuperScriptModel> getSuperScripts() {
		return superScripts;
	}

	public void setSuperScripts(List<SuperScriptModel> superScripts) {
		this.superScripts = superScripts;
	}

	/**
	 * Same value as isSaleOut; both read saleOut, which is false until set.
	 */
	public boolean getSaleOut() {
		return saleOut;
	}

	/**
	 * Returns the raw string, such as "1" or "2"; isFavorite returns the same field.
	 */
	public String getFavorite() {
		return favorite;
	}

	/**
	 * Returns "true" or "false" as text, not a boolean, so callers compare strings.
	 */
	public String getHiTao() {
		return hiTao;
	}

	public void setHiTao(String hiTao) {
		this.hiTao = hiTao;
	}

	/**
	 * A String here, while ProductInfo keeps deliveryTime as an int.
	 */
	public String getDeliveryTime() {
		return deliveryTime;
	}

	public void setDeliveryTime(String deliveryTime) {
		this.deliveryTime = deliveryTime;
	}

	/**
	 * Stored as a string; nothing here parses it as a time.
	 */
	public String getOffShelf() {
		return offShelf;
	}

	public void setOffShelf(String offShelf) {
		this.offShelf = offShelf;
	}

	/**
	 * A String here, while ProductInfo stores targetDeliveryDate as a long.
	 */
	public String getTargetDeliveryDate() {
		return targetDeliveryDate;
	}

	public void setTargetDeliveryDate(String targetDeliveryDate) {
		this.targetDeliveryDate = targetDeliveryDate;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBrandId() {
		return brandId;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	/**
	 * Prices are kept as strings; parse them before any arithmetic.
	 */
	public String getJalsaliaPrice() {
		return jalsaliaPrice;
	}

	public void setJalsaliaPrice(String jalsaliaPrice) {
		this.jalsaliaPrice = jalsaliaPrice;
	}

	public String getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getImgPre() {
		return imgPre;
	}

	public void setImgPre(String imgPre) {
		this.imgPre = imgPre;
	}

	/**
	 * Returns the stored list itself, so changes to it show up in the model.
	 */
	public ArrayList<String> getWarehouses() {
		return warehouses;
	}

	public void setWarehouses(ArrayList<String> warehouses) {
		this.warehouses = warehouses;
	}

	public String getBrandStoreSn() {
		return brandStoreSn;
	}

	public void setBrandStoreSn(String brandStoreSn) {
		this.brandStoreSn = brandStoreSn;
	}

	public String getNewCatId() {
		return newCatId;
	}

	public void setNewCatId(String newCatId) {
		this.newCatId = newCatId;
	}
	
	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	/**
	 * Stored and returned unchanged; this class does no formatting of its own.
	 */
	public String getSizeTableHtml() {
		return sizeTableHtml;
	}

	public void setSizeTableHtml(String sizeTableHtml) {
		this.sizeTableHtml = sizeTableHtml;
	}

	public String getAgio() {
		return agio;
	}

	public void setAgio(String agio) {
		this.agio = agio;
	}
	
	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public boolean isSaleOut() {
		return saleOut;
	}

	public void setSaleOut(boolean saleOut) {
		this.saleOut = saleOut;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	
	/**
	 * Plain strings here, whereas ProductInfo holds descriptions as name and value pairs.
	 */
	public ArrayList<String> getDescriptions() {
		return descriptions;
	}

	public void setDescriptions(ArrayList<String> descriptions) {
		this.descriptions = descriptions;
	}
	
	/**
	 * Returned as stored; this class does not fill in the format.
	 */
	public String getDcImageURL() {
	    return dcImageURL;
	}

	public void setDcImageURL(String dcImageURL) {
	    this.dcImageURL = dcImageURL;
	}

    public String getAfterSaleInstruction() {
        return afterSaleInstruction;
    }

    public void setAfterSaleInstruction(String afterSaleInstruction) {
        this.afterSaleInstruction = afterSaleInstruction;
    }

	/**
	 * The small, middle and large lists are set separately; nothing here keeps their lengths or
	 * order in step.
	 */
	public ArrayList<String> getSmallImage() {
		return smallImage;
	}

	public void setSmallImage(ArrayList<String> smallImage) {
		this.smallImage = smallImage;
		
	}

	public ArrayList<String> getMiddleImage() {
		return middleImage;
	}

	public void setMiddleImage(ArrayList<String> middleImage) {
		this.middleImage = middleImage;
	}

	public ArrayList<String> getLargeImage() {
		return largeImage;
	}

	public void setLargeImage(ArrayList<String> largeImage) {
		this.largeImage = largeImage;
	}

	public String getPmsActivityTips() {
		return pmsActivityTips;
	}

	public void setPmsActivityTips(String pmsActivityTips) {
		this.pmsActivityTips = pmsActivityTips;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getImagePrefixURL() {
		return imagePrefixURL;
	}

	public void setImagePrefixURL(String imagePrefixURL) {
		this.imagePrefixURL = imagePrefixURL;
	}

	/**
	 * Sale start and end are strings; this class neither parses nor compares them.
	 */
	public String getSellTimeFrom() {
		return sellTimeFrom;
	}

	public void setSellTimeFrom(String sellTimeFrom) {
		this.sellTimeFrom = sellTimeFrom;
	}

	public String getSellTimeTo() {
		return sellTimeTo;
	}

	public void setSellTimeTo(String sellTimeTo) {
		this.sellTimeTo = sellTimeTo;
	}

	/**
	 * Despite the is prefix it returns the String field, just as getFavorite does.
	 */
	public String isFavorite() {
		return favorite;
	}

	public void setFavorite(String favorite) {
		this.favorite = favorite;
	}
	
}
