/*
 * Carries the search filters as private fields filled only through setters; unset strings stay
 * null and page stays 0.
 */
package com.syradex.jalsalia.store.model.request;

import com.synerel.sdk.api.BaseParam;

/**
 * Shops of one brand in an area, a page at a time; nearest first when a position is given.
 */
public class StoreAllSearchParam extends BaseParam {
    private String brandStoreId;
    private String province;
    private String city;
    private String district;
    /**
     * Latitude and longitude are kept as text, so the caller fixes their format and precision
     * before setting them.
     */
    private String latitude;
    private String longitude;
    private String geohash;
    private int page;

    public void setBrandStoreId(String brandStoreId) {
        this.brandStoreId = brandStoreId;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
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

    public void setPage(int page) {
        this.page = page;
    }
}
