/*
 * Serializable carrier of one brand and one store, built in StoreALLActivity's item click and
 * passed as an Intent extra to the map detail screen; all fields are public and set directly.
 */
package com.syradex.jalsalia.store.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 这个entity用于把品牌/门店信息封装成一个对象，传递给地图
 */
public class BrandShopObject implements Serializable {

    /**
     * Fixed so the class keeps the same serial identity when Java serialization moves it through
     * the Intent.
     */
    public static final long serialVersionUID = 1000089L;
/**
 * 通用字段
 */
    public double longitude;// 地址经度值

    public double latitude;// 地址纬度
/**
 * 品牌字段
 */
    public String name;

    public String logo;

    public String brand_id;
    public String brand_name;

    public String brand_logo;
    public String brand_sn;

    public String promotion;

    public List<Integer> produce_types;

    public String initial;


/**
 * 门店字段
 */

    public String store_name;

    public String address;
    //    门店地址
    public String store_address;
//      距离
    public String distance;

    public List<String> tel;

    public String shop_id;

    public String title;

    public String plan;

    public int act_id;

    public int is_activities;

    public String brandName;

    public double[] location;


}
