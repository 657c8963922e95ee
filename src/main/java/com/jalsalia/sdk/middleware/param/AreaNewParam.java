/*
 * A parameter naming an area by four public strings (city, district, province and street), with
 * getters but no setters.
 */
package com.jalsalia.sdk.middleware.param;

public class AreaNewParam extends BaseParam {
    public String city, district, province, street;

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getProvince() {
        return province;
    }

    public String getStreet() {
        return street;
    }
}
