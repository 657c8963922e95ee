package com.syradex.jalsalia.near.model.entity;

import com.syradex.jalsalia.sale.model.entity.BrandModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NearBrandModel implements Serializable{
    public String name;//品牌名称
    public String logo;//品牌logo
    public String promotionDesc;//特惠信息(特卖活动)
    public String title;//活动标题(特卖活动)
    public long id;//活动id(特卖活动)
    public int sn;//品牌id
    public int promotionType;//品牌活动类型，值为7表示是vip活动
    public ArrayList<String> images;//特卖活动图片地址列表
    public List<String> subTitles;//专享信息列表
    public NearShopModel shop;//最近实体店
    public BrandModel brand;//品牌属性更丰富的model

    /**
     * This is a non-static inner class, so creating one directly needs an enclosing NearBrandModel
     * instance.
     */
    public class NearShopModel{
        public int id;//实体店id
        public String name;//实体店名称
        public String address;//实体店地址
        /**
         * Coordinates are float, which keeps only about seven significant digits; 121.473701 keeps
         * roughly four decimals.
         */
        public float latitude;//实体店坐标
        public float longitude;//实体店坐标
        public float distance;//该实体店距离提交查询坐标的距离，以米为单位
    }
}
