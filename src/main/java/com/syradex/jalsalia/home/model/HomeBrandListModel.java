/*
 * One brand entry in the home list, with text fields and nested store, ad and activity objects,
 * any of which stays null unless set.
 */
package com.syradex.jalsalia.home.model;

public class HomeBrandListModel {
    public String brandSn;
    public String logo;
    public String promotion;
    public String brandName;
    public String brandStoreId;
    public String coverImage;
    public String displayType;
    public HomeStoreModel store;
    public HomeAdModel ad;
    public HomeActivityModel activity;
}
