/*
 * Public-field container for brand detail data: info, introduction, a gallery list, shop,
 * shopCount, a BrandModel list and a BrandNamic list held as event. Only getBrandName has logic,
 * building a display name from info.
 */
package com.syradex.jalsalia.brand.detail.model.entity;

import com.syradex.jalsalia.sale.model.entity.BrandModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌详情
 */
public class NewBrandDetails {

    // 品牌相关信息
    public InfoEntity info;

    public String introduction;

    public List<GalleryEntity> gallery;

    // 门店信息
    public ShopEntity shop;

    // 品牌门店数量
    public int shopCount;

    public ArrayList<BrandModel> brand;

    public ArrayList<BrandNamic> event;

    /**
     * Returns null when info is null or when showTypeName is not 0, 1 or 2. For 0 it joins name
     * and nameEng with no separator, so name "A" and nameEng "B" give "AB". A null part is joined
     * as the text "null", so a null nameEng gives "Anull".
     */
    public String getBrandName() {
        String showName = null;
        if (info != null) {
            if (0 == info.showTypeName) {
                showName = info.name + info.nameEng;
            } else if (1 == info.showTypeName) {
                showName = info.name;
            } else if (2 == info.showTypeName) {
                showName = info.nameEng;
            }
        }
        return showName;
    }

    public static class ShopEntity {
        public double latitude;

        public double longitude;

        /**
         * An int with no unit given in this class.
         */
        public int distance;

        public String address;

        public String name;

        public int province;

        public int city;

        public List<String> tel;

        public String plan;

        public String id;
    }


    public static class InfoEntity {
        public long sn;
        public String digest;
        public long id;
        public String nameEng;
        public String logo;
        public String initial;
        public List<String> images;
        public String title;
        public List<String> subTitles;
        public int promotionType;
        public String promotionDesc;
        public boolean favorite;
        public String name;
        public String namePinyin;
        public int showTypeName;  //品牌显示类型 0-展示个中文和英文  1-只中文  2-只英文
        public boolean recommend;
    }
}
