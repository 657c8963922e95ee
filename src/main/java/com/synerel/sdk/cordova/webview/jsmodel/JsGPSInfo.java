/*
 * Carries the location sent to the H5 page. provice, city and district each hold a code, paired
 * with a matching ...Name field, followed by an area id, the coordinates, a geohash and the
 * warehouse. Only areaid has a getter; every other field is set and passed on without being read
 * by this class.
 */
package com.synerel.sdk.cordova.webview.jsmodel;

/**
 * 通知H5的定位/城市信息
 */
public class JsGPSInfo {
    private String provice;
    private String proviceName;
    private String city;
    private String cityName;
    private String district;
    private String districtName;
    private String areaid;
    /**
     * Latitude and longitude are kept as strings, so their format and precision are whatever the
     * caller set.
     */
    private String latitude;
    private String longitude;
    private String geohash;
    private String warehouse;

    public void setProvice(String provice) {
        this.provice = provice;
    }

    public void setProviceName(String proviceName) {
        this.proviceName = proviceName;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getAreaid() {
        return areaid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setGeohash(String geohash) {
        this.geohash = geohash;
    }

    public void setWarehouse(String warehouse) {
        this.warehouse = warehouse;
    }
}
