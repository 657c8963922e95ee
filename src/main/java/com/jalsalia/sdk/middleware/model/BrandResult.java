/*
 * Holds one entry of a brand listing as private fields that are filled through setters and read
 * through getters, and it is Serializable so an instance can be written out whole. Two getters,
 * getLogo and getStory_logo, do not return the stored value as is but pass it through
 * Utils.getImageUrl first, while toString prints the raw stored values, so the two can differ.
 * type_id starts at TYPE_BRAND and marks which of the three kinds of entry this is. No other rule
 * ties the fields to each other here: each setter stores its argument and nothing is checked or
 * converted.
 */
package com.jalsalia.sdk.middleware.model;

import com.jalsalia.sdk.util.Utils;

import java.io.Serializable;

public class BrandResult implements Serializable {

    /**
     * Fixed serialization id; changing it makes previously serialized BrandResult data fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1316113517378319316L;

    private String channel_id;
    private String brand_id;
    private String brand_name;    // 品牌名称
    private String index_image;  // 首页广告图片
    private String logo;
    /**
     * Both sale times are kept as Strings exactly as set; nothing here parses them or checks that
     * the start comes before the end.
     */
    private String sell_time_from;
    private String sell_time_to;
    private String seo_title;
    private String seo_keyword;
    private String seo_description;    // SEO描述
    private String period;
    private String agio;
    private String story_logo;
    private String warehouse;
    private String brand_store_sn;
    private String is_supplier;
    private String supplier_name;    // 供应商
    private String index_advance_image;
    private String freight;
    private String sell_mark_tip;
    private String mobile_image_one;    // 活动图片1
    private String mobile_image_two;    // 活动图片2
    private String pms_activetips;
    /**
     * An int code paired with the String special_field_value; the int is 0 until set, and the two
     * are stored independently, so setting one never updates the other.
     */
    private int special_field;
    private String special_field_value;
    private String banner_image_url;
    /**
     * Same pairing as special_field: sell_mark is 0 until set and sell_mark_value is stored
     * separately with no check that they agree.
     */
    private int sell_mark;
    private String sell_mark_value;
    /**
     * Kept as an int, not a boolean, so any value can be stored; it reads 0 until
     * setTemp_isSubscribe is called.
     */
    private int temp_isSubscribe;
    private String available_view_detail;    // 标记是否可查看详情
    /**
     * Plain int flag with no range check; it reads 0 until set.
     */
    private int preHeat;
    /**
     * Starts at TYPE_BRAND, so an object built without calling setType_id counts as a brand entry.
     * setType_id accepts any int, so values outside 1 to 3 are stored as given.
     */
    private int type_id = TYPE_BRAND;    // 1品牌、2专场、3运营位
    /**
     * These are compile-time constants, so their values are copied into any class that uses them
     * when it is compiled; changing one here needs those callers rebuilt too.
     */
    public static final int TYPE_BRAND = 1;
    public static final int TYPE_SUBJECT = 2;
    public static final int TYPE_OPERATION = 3;
    private String type_value;
    private String special_discount;    // 专场折扣
    /**
     * The accessors are isNoAddMark and setNoAddMark, so bean-style tools see the property as
     * noAddMark; it is false until set.
     */
    private boolean isNoAddMark = false;

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    /**
     * Declared among the methods but behaves like any other field: an int that reads 0 until
     * setLike_count is called.
     */
    private int like_count;

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    /**
     * Static, so it returns the class-wide serialization id and needs no instance.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getSpecial_discount() {
        return special_discount;
    }

    public void setSpecial_discount(String special_discount) {
        this.special_discount = special_discount;
    }

    public int getSpecial_field() {
        return special_field;
    }

    public void setSpecial_field(int special_field) {
        this.special_field = special_field;
    }

    public String getSpecial_field_value() {
        return special_field_value;
    }

    public void setSpecial_field_value(String special_field_value) {
        this.special_field_value = special_field_value;
    }

    public String getBanner_image_url() {
        return banner_image_url;
    }

    public void setBanner_image_url(String banner_image_url) {
        this.banner_image_url = banner_image_url;
    }

    public int getSell_mark() {
        return sell_mark;
    }

    public void setSell_mark(int sell_mark) {
        this.sell_mark = sell_mark;
    }

    public String getSell_mark_value() {
        return sell_mark_value;
    }

    public void setSell_mark_value(String sell_mark_value) {
        this.sell_mark_value = sell_mark_value;
    }

    /**
     * Returns the stored story_logo passed through Utils.getImageUrl, not the raw value, so after
     * setStory_logo(x) this may not return x; toString shows the raw value instead.
     */
    public String getStory_logo() {
        return Utils.getImageUrl(story_logo);
    }

    public void setStory_logo(String storyLogo) {
        this.story_logo = storyLogo;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    /**
     * Unlike getLogo, this returns the value exactly as set, as do the other image fields such as
     * banner_image_url and mobile_image_one.
     */
    public String getIndex_image() {
        return index_image;
    }

    public void setIndex_image(String index_image) {
        this.index_image = index_image;
    }

    /**
     * Like getStory_logo, this returns Utils.getImageUrl(logo) rather than the raw field, so the
     * value seen by callers can differ from what was passed to setLogo.
     */
    public String getLogo() {
        return Utils.getImageUrl(logo);
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSell_time_from() {
        return sell_time_from;
    }

    public void setSell_time_from(String sell_time_from) {
        this.sell_time_from = sell_time_from;
    }

    public String getSell_time_to() {
        return sell_time_to;
    }

    public void setSell_time_to(String sell_time_to) {
        this.sell_time_to = sell_time_to;
    }

    public String getSeo_title() {
        return seo_title;
    }

    public void setSeo_title(String seo_title) {
        this.seo_title = seo_title;
    }

    public String getSeo_keyword() {
        return seo_keyword;
    }

    public void setSeo_keyword(String seo_keyword) {
        this.seo_keyword = seo_keyword;
    }

    public String getSeo_description() {
        return seo_description;
    }

    public void setSeo_description(String seo_description) {
        this.seo_description = seo_description;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getAgio() {
        return agio;
    }

    public void setAgio(String agio) {
        this.agio = agio;
    }

    public String getWarehouse() {
        return warehouse;
    }

    public void setWarehouse(String warehouse) {
        this.warehouse = warehouse;
    }

    public String getBrand_store_sn() {
        return brand_store_sn;
    }

    public void setBrand_store_sn(String brand_store_sn) {
        this.brand_store_sn = brand_store_sn;
    }

    public String getIs_supplier() {
        return is_supplier;
    }

    public void setIs_supplier(String is_supplier) {
        this.is_supplier = is_supplier;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public void setSupplier_name(String supplier_name) {
        this.supplier_name = supplier_name;
    }

    public String getIndex_advance_image() {
        return index_advance_image;
    }

    public void setIndex_advance_image(String index_advance_image) {
        this.index_advance_image = index_advance_image;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getSell_mark_tip() {
        return sell_mark_tip;
    }

    public void setSell_mark_tip(String sell_mark_tip) {
        this.sell_mark_tip = sell_mark_tip;
    }

    public String getMobile_image_one() {
        return mobile_image_one;
    }

    public void setMobile_image_one(String mobile_image_one) {
        this.mobile_image_one = mobile_image_one;
    }

    public String getMobile_image_two() {
        return mobile_image_two;
    }

    public void setMobile_image_two(String mobile_image_two) {
        this.mobile_image_two = mobile_image_two;
    }

    public String getPms_activetips() {
        return pms_activetips;
    }

    public void setPms_activetips(String pms_activetips) {
        this.pms_activetips = pms_activetips;
    }

    /**
     * Reads the isNoAddMark field; it is false unless setNoAddMark(true) was called.
     */
    public boolean isNoAddMark() {
        return isNoAddMark;
    }

    public void setNoAddMark(boolean isNoAddMark) {
        this.isNoAddMark = isNoAddMark;
    }

    public int getTemp_isSubscribe() {
        return temp_isSubscribe;
    }

    public void setTemp_isSubscribe(int temp_isSubscribe) {
        this.temp_isSubscribe = temp_isSubscribe;
    }

    public String getAvailable_view_detail() {
        return available_view_detail;
    }

    public void setAvailable_view_detail(String available_view_detail) {
        this.available_view_detail = available_view_detail;
    }

    public int getPreHeat() {
        return preHeat;
    }

    public void setPreHeat(int preHeat) {
        this.preHeat = preHeat;
    }

    public int getType_id() {
        return type_id;
    }

    /**
     * Stores any int with no check against the three TYPE_ constants.
     */
    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public String getType_value() {
        return type_value;
    }

    public void setType_value(String type_value) {
        this.type_value = type_value;
    }

    /**
     * An int that reads 0 until set; like section_total below, it is left out of toString.
     */
    private int percent_value;

    public int getPercent_value() {
        return percent_value;
    }

    public void setPercent_value(int percent_value) {
        this.percent_value = percent_value;
    }

    /**
     * An int that reads 0 until setSection_total is called.
     */
    private int section_total;

    public int getSection_total() {
        return section_total;
    }

    public void setSection_total(int section_total) {
        this.section_total = section_total;
    }

    /**
     * Prints the raw stored values, so logo and story_logo appear without the Utils.getImageUrl
     * conversion applied by their getters. channel_id, like_count, percent_value and section_total
     * are not printed. A null String prints as the text null, so brand_name = null shows as
     * brand_name='null' and looks the same as the literal text "null".
     */
    @Override
    public String toString() {
        return "BrandResult{" +
                "type_id=" + type_id +
                ", type_value='" + type_value + '\'' +
                ", brand_id='" + brand_id + '\'' +
                ", brand_name='" + brand_name + '\'' +
                ", index_image='" + index_image + '\'' +
                ", logo='" + logo + '\'' +
                ", sell_time_from='" + sell_time_from + '\'' +
                ", sell_time_to='" + sell_time_to + '\'' +
                ", seo_title='" + seo_title + '\'' +
                ", seo_keyword='" + seo_keyword + '\'' +
                ", seo_description='" + seo_description + '\'' +
                ", period='" + period + '\'' +
                ", agio='" + agio + '\'' +
                ", story_logo='" + story_logo + '\'' +
                ", warehouse='" + warehouse + '\'' +
                ", brand_store_sn='" + brand_store_sn + '\'' +
                ", is_supplier='" + is_supplier + '\'' +
                ", supplier_name='" + supplier_name + '\'' +
                ", index_advance_image='" + index_advance_image + '\'' +
                ", freight='" + freight + '\'' +
                ", sell_mark_tip='" + sell_mark_tip + '\'' +
                ", mobile_image_one='" + mobile_image_one + '\'' +
                ", mobile_image_two='" + mobile_image_two + '\'' +
                ", pms_activetips='" + pms_activetips + '\'' +
                ", special_field=" + special_field +
                ", special_field_value='" + special_field_value + '\'' +
                ", banner_image_url='" + banner_image_url + '\'' +
                ", sell_mark=" + sell_mark +
                ", sell_mark_value='" + sell_mark_value + '\'' +
                ", temp_isSubscribe=" + temp_isSubscribe +
                ", available_view_detail='" + available_view_detail + '\'' +
                ", preHeat=" + preHeat +
                ", special_discount='" + special_discount + '\'' +
                ", isNoAddMark=" + isNoAddMark +
                '}';
    }
}
