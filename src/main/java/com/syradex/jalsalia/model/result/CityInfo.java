/*
 * Plain holder for one city: area id, province and city codes and names, and an initial.
 */
package com.syradex.jalsalia.model.result;

public class CityInfo {
    public String areaId;
    public int provinceCode;
    public String provinceName;
    public int cityCode;
    public String cityName;
    public String initial;
}
