/*
 * Public-field holder for one BrandModel entry of BrandListModel.list. It nests LabelModel,
 * PMSModel and SuperscriptModel lists beside image, store and name fields. Flags such as isHotSell
 * and isMixture are ints, while onSale is a boolean.
 */
package com.syradex.jalsalia.sale.model.entity;

import java.util.List;

public class BrandModel{
    public String warehouse;
    public int brandId;
    public String explanation;
    public String agio;
    public String indexImage;
    public int brandType;
    public String indexAdvanceImage;
    public int isHotSell;
    public int saleStyle;
    public String brandName;
    public boolean onSale;
    public int isMixture;
    public String brandStoreName;
    public String brandStoreSn;
    /**
     * Can hold several image strings; unlike MySubscribeModel, this class has no accessor that
     * picks the first one.
     */
    public List<String> customImage;
    public List<LabelModel> labelList;
    public List<PMSModel> pmsList;
    public List<SuperscriptModel> superScriptList;
    public long mobileShowFrom;
    public long mobileShowTo;
    public String mobileImageOne;
    public String mobileImageTwo;
    public String appsSalePlatform;
}
