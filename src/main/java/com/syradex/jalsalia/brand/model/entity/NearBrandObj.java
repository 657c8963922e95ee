/*
 * Holds one nearby brand or store entry as a plain serializable value. Most fields have a getter
 * and setter that only read or store them, with no checks or conversion; numbers default to 0 and
 * objects to null until set.
 */
package com.syradex.jalsalia.brand.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * For Java serialization of a filled object to succeed, every ImgPreObj in img_pre must also be
 * serializable.
 */
public class NearBrandObj implements Serializable {

    private int  id;
    private String logo ;
    private String name;

    private String promotion;

    /**
     * An int rather than a boolean, and 0 until set.
     */
    private int is_fav;

    private String address ;

    private long brand_id ;

    private String sn;

    /**
     * Kept as text, so callers get the distance exactly as stored, with no parsing or units.
     */
    private String store_distance ;

    private String store_name;

    private ArrayList<ImgPreObj>  img_pre ;

    private String promotion_desc ;

    private int promotion_type ;

    private String name_eng ;

    private int show_type_name ;

    /**
     * Returns the stored list itself, so changes a caller makes to it also change this object.
     */
    public ArrayList<ImgPreObj> getImgPre() {
        return img_pre;
    }
    public void setImgPre(ArrayList<ImgPreObj> img_pre) {
        this.img_pre = img_pre;
    }

    public String getAddress() {
        return address;
    }
    public void setAddress(String address) {
        this.address = address;
    }

    public long getBrandId() {
        return brand_id;
    }
    public void setBrandId(long brand_id) {
        this.brand_id = brand_id;
    }

    public int getIsFav() {
        return is_fav;
    }
    public void setIsFav(int is_fav) {
        this.is_fav = is_fav;
    }

    public String getLogo() {
        return logo;
    }
    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    public String getPromotion() {
        return promotion;
    }
    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }

    public String getSn() {
        return sn;
    }
    public void setSn(String sn) {
        this.sn = sn;
    }

    /**
     * Named in a different style from setStoreDistance, but both work on store_distance.
     */
    public String getStore_distance(){
        return store_distance;
    }
    public void setStoreDistance(String store_distance) {
        this.store_distance = store_distance;
    }

    public String getStoreName()
    {
        return store_name ;
    }
    public void setStoreName(String store_name)
    {
        this.store_name = store_name ;
    }

    public String getNameEng()
    {
        return name_eng ;
    }
    public void setNameEng(String name_eng)
    {
        this.name_eng = name_eng ;
    }

    public int getShowTypeName() {
        return show_type_name;
    }
    public void setShowTypeName(int show_type_name) {
        this.show_type_name = show_type_name;
    }
}
