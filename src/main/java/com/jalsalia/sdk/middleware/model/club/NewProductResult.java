/*
 * Describes one product for a detail view with camelCase fields: identity, prices, images, sale
 * window, points text and several nested descriptive lists. Prices and discount are kept as
 * strings, so no parsing or arithmetic happens here. The nested static classes are plain holders
 * with public fields for attribute specs and their option values, detail text, third-party
 * modules, name/value properties and detail images. Most fields have a getter/setter pair, but
 * detailImages and merchandiseSn only have getters, so no shown method assigns them.
 */
package com.jalsalia.sdk.middleware.model.club;

import com.jalsalia.sdk.middleware.model.NewTopProductResult.ProductListResult.ProductImageResult;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure, and adding
 * or removing members changes it.
 */
public class NewProductResult implements Serializable {
    private int brandId;
    private int productId;
    private String title;
    /**
     * Kept as text exactly as supplied; callers must parse it before comparing or summing prices.
     */
    private String jalsaliaPrice;
    private String marketPrice;
    private String brandName;
    /**
     * Also a string, so any discount arithmetic needs parsing first.
     */
    private String agio;
    private String smallImage;
    /**
     * Reuses the image type nested in NewTopProductResult.ProductListResult, so both models share
     * one image shape.
     */
    private LinkedList<ProductImageResult> previewImages;
    /**
     * 专供
     */
    private String specialPrice;
    /**
     * 客户优惠
     */
    private String favPrice;
    /**
     * 说明是否属于广供
     */
    private String isSupplier;
    /**
     * 尺码表url
     */
    private String sizeTableUrl;
    /**
     * The start and end of the sale window are plain strings, and no format or ordering between
     * them is enforced here.
     */
    private String sellTimeFrom;
    private String sellTimeTo;
    /**
     * 用户体验价
     */
    private String uv;
    /**
     * 积分文案
     */
    private String pointDescribe;
    /**
     * 商品属性
     * 值为1，表示有积分，没有闪购类型
     * 值为2，表示无积分，有闪购类型
     */
    private String channelFeature;
    /**
     * 商品的积分
     */
    private String goodsPoint;
    /**
     * 商品属性列表
     */
    private List<AttrSpecProp> attrSpecProps;
    /**
     * 商品详情信息
     */
    private ItemDetail itemDetail;
    /**
     * 第三方商品详情模块
     */
    private List<ItemDetailModule> itemDetailModules;
    /**
     * A list of name/value pairs with the same shape as itemDetailModules, but held in a separate
     * type.
     */
    private List<ItemProperty> itemProperties;
    //商品编码
    private String merchandiseSn;

    /**
     * Has a getter but no setter, so it stays null unless it is filled by reflection or
     * deserialization.
     */
    private List<DetailImage> detailImages;

    /**
     * One selectable attribute: a display name, a foreign identifier, and its options in values.
     */
    public static class AttrSpecProp {
        //属性名
        public String attributeName;
        //英文标识
        public String foreignname;
        /**
         * A public field that may be null; readers should check it before iterating.
         */
        public List<ValueItem> values;
    }

    /**
     * Wraps one option string, so each option is an object in the list rather than a bare String.
     */
    public static class ValueItem {
        /**
         * 属性对应的值
         */
        public String optionName;
    }

    /**
     * Three free-text sections for the detail page, each possibly null.
     */
    public static class ItemDetail {
        //商品详情
        public String description;
        //售后说明
        public String saleService;
        //配件说明
        public String accessoryInfo;
    }

    /**
     * ItemDetailModule and ItemProperty have identical fields but are separate types, so one
     * cannot stand in for the other without copying.
     */
    public static class ItemDetailModule {
        public String name;
        public String value;
    }

    public static class ItemProperty {
        public String name;
        public String value;
    }

    /**
     * One detail image, given only by its URL.
     */
    public static class DetailImage {
        public String imageUrl;
    }

    /**
     * Returns the stored list itself, so a caller's edits change this object.
     */
    public List<DetailImage> getDetailImages() {
        return detailImages;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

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

    public String getAgio() {
        return agio;
    }

    public void setAgio(String agio) {
        this.agio = agio;
    }

    public String getSmallImage() {
        return smallImage;
    }

    public void setSmallImage(String smallImage) {
        this.smallImage = smallImage;
    }

    /**
     * Returns the stored LinkedList directly and not a copy.
     */
    public LinkedList<ProductImageResult> getPreviewImages() {
        return previewImages;
    }

    public void setPreviewImages(LinkedList<ProductImageResult> previewImages) {
        this.previewImages = previewImages;
    }

    public String getSpecialPrice() {
        return specialPrice;
    }

    public void setSpecialPrice(String specialPrice) {
        this.specialPrice = specialPrice;
    }

    public String getFavPrice() {
        return favPrice;
    }

    public void setFavPrice(String favPrice) {
        this.favPrice = favPrice;
    }

    public String getIsSupplier() {
        return isSupplier;
    }

    public void setIsSupplier(String isSupplier) {
        this.isSupplier = isSupplier;
    }

    public String getSizeTableUrl() {
        return sizeTableUrl;
    }

    public void setSizeTableUrl(String sizeTableUrl) {
        this.sizeTableUrl = sizeTableUrl;
    }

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

    public String getUv() {
        return uv;
    }

    public void setUv(String uv) {
        this.uv = uv;
    }

    public String getPointDescribe() {
        return pointDescribe;
    }

    public void setPointDescribe(String pointDescribe) {
        this.pointDescribe = pointDescribe;
    }

    public String getChannelFeature() {
        return channelFeature;
    }

    public void setChannelFeature(String channelFeature) {
        this.channelFeature = channelFeature;
    }

    public String getGoodsPoint() {
        return goodsPoint;
    }

    public void setGoodsPoint(String goodsPoint) {
        this.goodsPoint = goodsPoint;
    }

    public List<AttrSpecProp> getAttrSpecProps() {
        return attrSpecProps;
    }

    public void setAttrSpecProps(List<AttrSpecProp> attrSpecProps) {
        this.attrSpecProps = attrSpecProps;
    }

    public ItemDetail getItemDetail() {
        return itemDetail;
    }

    public void setItemDetail(ItemDetail itemDetail) {
        this.itemDetail = itemDetail;
    }

    public List<ItemDetailModule> getItemDetailModules() {
        return itemDetailModules;
    }

    public void setItemDetailModules(List<ItemDetailModule> itemDetailModules) {
        this.itemDetailModules = itemDetailModules;
    }

    public List<ItemProperty> getItemProperties() {
        return itemProperties;
    }

    public void setItemProperties(List<ItemProperty> itemProperties) {
        this.itemProperties = itemProperties;
    }

    /**
     * The only accessor for merchandiseSn; with no setter, the value can arrive only by reflection
     * or deserialization.
     */
    public String getMerchandiseSn() {
        return merchandiseSn;
    }
}
