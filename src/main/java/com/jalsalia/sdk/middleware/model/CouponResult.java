/*
 * Describes one coupon as a BaseResult subclass, mostly with package-private String fields and
 * bean getters and setters. The four status Strings and the USABLE and UNUSABLE ints are constants
 * that are kept apart from the fields: status is a String and usedState an int, and nothing here
 * ties them together or checks a value. coupon_sort as a String and couponSort as an int are two
 * separate fields with separate accessors, so writing one leaves the other unchanged. Every setter
 * stores its argument as given.
 */
package com.jalsalia.sdk.middleware.model;

import java.util.ArrayList;

public class CouponResult extends BaseResult {
    /**
     * status is a String, so compare it with these constants using equals; == compares references
     * and can fail for equal text.
     */
    public static final String STATUS_STANDBY = "未开始";
    public static final String STATUS_USABLE = "可使用";
    public static final String STATUS_USED = "已使用";
    public static final String STATUS_EXPIRED = "已过期";
    /**
     * usedState is an int that starts at 0, which equals UNUSABLE, so a coupon whose usedState was
     * never set reads as unusable.
     */
    public static final int UNUSABLE = 0;
    public static final int USABLE = 1;

    /**
     * Fields with no access modifier are package-private, so any class in this package can read or
     * write them directly and bypass the setters.
     */
    String coupon_id;
    String coupon_sn;
    String id;//唯一id
    String begin_time;
    String end_time;
    String use_time;//优惠券作用时间
    String use_limit;
    String coupon_name;
    String coupon_type;
    String coupon_typename;
    String coupon_field;
    String coupon_fieldname;
    String coupon_sort;
    String coupon_source;//优惠券来源
    String coupon_fav_desc;//使用说明
    String coupon_fav;//优惠券优惠金额
    String coupon_favmoney;
    /**
     * Both list setters store the caller's ArrayList reference, so later changes to that list show
     * up here.
     */
    ArrayList<String> coupon_field_details;//优惠券使用详情
    ArrayList<String> coupon_platform;//优惠券使用平台
    String isCoupon;
    String status;
    private int usedState;
    /**
     * Separate from the String coupon_sort; each has its own getter and setter and neither updates
     * the other.
     */
    private int couponSort;
    /**
     * false until setVips(true); bean-style tools see this property as vips through isVips.
     */
    private boolean vips;

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getUsedState() {
        return usedState;
    }

    public void setUsedState(int usedState) {
        this.usedState = usedState;
    }

    public boolean isVips() {
        return vips;
    }

    public void setVips(boolean vips) {
        this.vips = vips;
    }

    public String getCoupon_sn() {
        return coupon_sn;
    }

    public void setCoupon_sn(String coupon_sn) {
        this.coupon_sn = coupon_sn;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getUse_time() {
        return use_time;
    }

    public void setUse_time(String use_time) {
        this.use_time = use_time;
    }

    public String getUse_limit() {
        return use_limit;
    }

    public void setUse_limit(String use_limit) {
        this.use_limit = use_limit;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public void setCoupon_name(String coupon_name) {
        this.coupon_name = coupon_name;
    }

    public String getCoupon_type() {
        return coupon_type;
    }

    public void setCoupon_type(String coupon_type) {
        this.coupon_type = coupon_type;
    }

    public String getCoupon_typename() {
        return coupon_typename;
    }

    public void setCoupon_typename(String coupon_typename) {
        this.coupon_typename = coupon_typename;
    }

    public String getCoupon_field() {
        return coupon_field;
    }

    public void setCoupon_field(String coupon_field) {
        this.coupon_field = coupon_field;
    }

    public String getCoupon_fieldname() {
        return coupon_fieldname;
    }

    public void setCoupon_fieldname(String coupon_fieldname) {
        this.coupon_fieldname = coupon_fieldname;
    }

    public String getCoupon_source() {
        return coupon_source;
    }

    public void setCoupon_source(String coupon_source) {
        this.coupon_source = coupon_source;
    }

    public String getCoupon_sort() {
        return coupon_sort;
    }

    public void setCoupon_sort(String coupon_sort) {
        this.coupon_sort = coupon_sort;
    }

    public String getCoupon_fav_desc() {
        return coupon_fav_desc;
    }

    public void setCoupon_fav_desc(String coupon_fav_desc) {
        this.coupon_fav_desc = coupon_fav_desc;
    }

    public ArrayList<String> getCoupon_field_details() {
        return coupon_field_details;
    }

    public void setCoupon_field_details(ArrayList<String> coupon_field_details) {
        this.coupon_field_details = coupon_field_details;
    }

    public ArrayList<String> getCoupon_platform() {
        return coupon_platform;
    }

    public void setCoupon_platform(ArrayList<String> coupon_platform) {
        this.coupon_platform = coupon_platform;
    }

    public String getCoupon_fav() {
        return coupon_fav;
    }

    public void setCoupon_fav(String coupon_fav) {
        this.coupon_fav = coupon_fav;
    }

    public String getIsCoupon() {
        return isCoupon;
    }

    public void setIsCoupon(String isCoupon) {
        this.isCoupon = isCoupon;
    }

    /**
     * Returns the stored String as set; nothing here derives it from begin_time, end_time or
     * usedState.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getCouponSort() {
        return couponSort;
    }

    public void setCouponSort(int couponSort) {
        this.couponSort = couponSort;
    }
}
