/*
 * Serializable holder for one province row of the warehouse list. It carries the province id, name
 * and short name, the warehouse code, and area grouping fields. Every value is a String, ids and
 * the sort key included, so callers convert them wherever a number is needed.
 */
package com.synerel.sdk.warehouse.modle;

import java.io.Serializable;

/**
 * One province of the warehouse list and the warehouse that serves it.
 */
public class HouseResult implements Serializable {
    /**
     * Serializable lets a row travel in an Intent or Bundle extra; all eight fields are Strings,
     * which serialize as well.
     */
    private String province_id;
    private String province_name;
    private String short_name;
    private String warehouse;
    /**
     * Sort key kept as text; comparing it as a string puts "10" before "9".
     */
    private String area_sort;
    private String fourth_province_id;
    private String area_name;
    private String area_id;

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public String getWarehouse() {
        return warehouse;
    }

    public void setWarehouse(String warehouse) {
        this.warehouse = warehouse;
    }

    public String getArea_sort() {
        return area_sort;
    }

    public void setArea_sort(String area_sort) {
        this.area_sort = area_sort;
    }

    public String getFourth_province_id() {
        return fourth_province_id;
    }

    public void setFourth_province_id(String fourth_province_id) {
        this.fourth_province_id = fourth_province_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    /**
     * area_id can be read but, unlike every other field, has no setter here.
     */
    public String getArea_id() {
        return area_id;
    }
}
