/*
 * Every field has a getter but only moreShop has a setter, and the lists are returned as stored
 * rather than copied, so a caller's changes to them change this object.
 */
package com.syradex.jalsalia.store.model.entity;

import java.util.ArrayList;

/**
 * A brand with its shops: the nearest one and the others of the page.
 */
public class StoreAllSearchEntity {
    private String sn;
    private String name;
    private String logo;
    private String initial;
    private String promotion;
    private ArrayList<String> shopImage;
    private StoreInfoEntity nearestShop;
    private ArrayList<StoreInfoEntity> moreShop;

    public String getSn() {
        return sn;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getInitial() {
        return initial;
    }

    public String getPromotion() {
        return promotion;
    }

    public ArrayList<String> getShopImage() {
        return shopImage;
    }

    public StoreInfoEntity getNearestShop() {
        return nearestShop;
    }

    public ArrayList<StoreInfoEntity> getMoreShop() {
        return moreShop;
    }

    /**
     * Swaps in the new list outright; nothing merges it with the previous one.
     */
    public void setMoreShop(ArrayList<StoreInfoEntity> moreShop) {
        this.moreShop = moreShop;
    }
}
