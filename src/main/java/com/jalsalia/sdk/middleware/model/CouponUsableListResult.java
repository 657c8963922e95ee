/*
 * Groups selectable coupons into four lists of CouponResult: vips and brand, each with an
 * _unavailable counterpart. Each setter stores the given list and each getter returns it as is, so
 * a list stays null until set. Nothing here moves a coupon between the lists or looks at its
 * usedState.
 */
package com.jalsalia.sdk.middleware.model;

import java.util.ArrayList;

/**
 * 可选优惠券信息
 **/
public class CouponUsableListResult extends BaseResult {

    /**
     * All four lists are null until their setters are called, so callers should check for null
     * before iterating.
     */
    private ArrayList<CouponResult> vips;
    private ArrayList<CouponResult> vips_unavailable;
    private ArrayList<CouponResult> brand;
    private ArrayList<CouponResult> brand_unavailable;

    public ArrayList<CouponResult> getVips(){
        return vips;
    }

    public void setVips(ArrayList<CouponResult> vips){
        this.vips = vips;
    }

    public ArrayList<CouponResult> getVips_unavailable(){
        return vips_unavailable;
    }

    public void setVips_unavailable(ArrayList<CouponResult> vips_unavailable){
        this.vips_unavailable = vips_unavailable;
    }

    public ArrayList<CouponResult> getBrand(){
        return brand;
    }

    public void setBrand(ArrayList<CouponResult> brand){
        this.brand = brand;
    }

    public ArrayList<CouponResult> getBrand_unavailable(){
        return brand_unavailable;
    }

    public void setBrand_unavailable(ArrayList<CouponResult> brand_unavailable){
        this.brand_unavailable = brand_unavailable;
    }
}
