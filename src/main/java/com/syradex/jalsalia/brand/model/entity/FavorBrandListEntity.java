/*
 * Read-only record of a favourited brand: ids, name and English name, logo and promotion text.
 */
package com.syradex.jalsalia.brand.model.entity;

/**
 * 功 能：收藏的品牌
 */
public class FavorBrandListEntity {
    private String id;
    /**
     * sn is an identifier separate from id; both are strings.
     */
    private String sn;
    private String name;
    private String name_eng;
    private String logo;
    private String promotion;

    public String getId() {
        return id;
    }

    public String getSn() {
        return sn;
    }

    public String getName() {
        return name;
    }

    public String getName_eng() {
        return name_eng;
    }

    public String getLogo() {
        return logo;
    }

    public String getPromotion() {
        return promotion;
    }
}
