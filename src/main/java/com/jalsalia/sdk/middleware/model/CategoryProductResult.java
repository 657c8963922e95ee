/*
 * Holds one product of a category listing as private fields with getters and setters, and it is
 * Serializable so it can be written out whole. Prices, discount, flags and times are kept as
 * Strings without parsing, while brand_id, num, stock and last_time are numbers. stock starts at
 * -1 and last_time at 0, so a freshly built object can be told apart from one whose stock was set
 * to 0.
 */
package com.jalsalia.sdk.middleware.model;

import java.io.Serializable;

public class CategoryProductResult implements Serializable {
    private String product_id;
    /**
     * An int here, while BrandResult keeps brand_id as a String, so matching the two needs a parse
     * or a String conversion.
     */
    private int brand_id;
    private String product_name;
    /**
     * Both prices are Strings; nothing here parses them or compares them with each other.
     */
    private String jalsalia_price;
    private String market_price;
    private String agio;
    private String small_image;
    private String sale_out;
    private String material;
    private String cat_id;
    private String sku_id;
    /**
     * Reads 0 until setNum is called.
     */
    private int num;
    private String special_price;
    private String fav_price;
    private String is_warmup;    // 是否预热品
    /**
     * Public and also reachable through getStock and setStock, so it can be changed either way; it
     * is -1 until one of them writes it.
     */
    public int stock = -1;
    private String sell_time_to;
    private String pms_activetips;
    /**
     * A long that reads 0 until setLast_time is called.
     */
    private long last_time = 0;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public int getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getJalsalia_price() {
        return jalsalia_price;
    }

    public void setJalsalia_price(String jalsalia_price) {
        this.jalsalia_price = jalsalia_price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getAgio() {
        return agio;
    }

    public void setAgio(String agio) {
        this.agio = agio;
    }

    public String getSmall_image() {
        return small_image;
    }

    public void setSmall_image(String small_image) {
        this.small_image = small_image;
    }

    public String getSale_out() {
        return sale_out;
    }

    public void setSale_out(String sale_out) {
        this.sale_out = sale_out;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getSku_id() {
        return sku_id;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getSpecial_price() {
        return special_price;
    }

    public void setSpecial_price(String special_price) {
        this.special_price = special_price;
    }

    public String getFav_price() {
        return fav_price;
    }

    public void setFav_price(String fav_price) {
        this.fav_price = fav_price;
    }

    public String getIs_warmup() {
        return is_warmup;
    }

    public void setIs_warmup(String is_warmup) {
        this.is_warmup = is_warmup;
    }

    /**
     * Returns -1 for an object whose stock was never written, which is different from an explicit
     * 0.
     */
    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getSell_time_to() {
        return sell_time_to;
    }

    public void setSell_time_to(String sell_time_to) {
        this.sell_time_to = sell_time_to;
    }

    public String getPms_activetips() {
        return pms_activetips;
    }

    public void setPms_activetips(String pms_activetips) {
        this.pms_activetips = pms_activetips;
    }

    public long getLast_time() {
        return last_time;
    }

    public void setLast_time(long last_time) {
        this.last_time = last_time;
    }

}
