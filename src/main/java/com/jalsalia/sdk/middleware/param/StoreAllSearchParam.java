package com.jalsalia.sdk.middleware.param;

public class StoreAllSearchParam extends BaseParam {
    public String city, district, province, brand_id, cur_city, cur_province, geohash, latitude, longitude;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getCur_city() {
        return cur_city;
    }

    public void setCur_city(String cur_city) {
        this.cur_city = cur_city;
    }

    public String getCur_province() {
        return cur_province;
    }

    public void setCur_province(String cur_province) {
        this.cur_province = cur_province;
    }

    public String getGeohash() {
        return geohash;
    }

    public void setGeohash(String geohash) {
        this.geohash = geohash;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
