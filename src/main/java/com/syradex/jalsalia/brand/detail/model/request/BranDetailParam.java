/*
 * Request fields for loading a brand's details: the brand store id, warehouse, province, city,
 * longitude and latitude, app name and version, and marsCid, on top of VipBaseSecretParam.
 */
package com.syradex.jalsalia.brand.detail.model.request;

import com.synerel.sdk.api.VipBaseSecretParam;

/**
 * 品牌详情请求参数
 */
public class BranDetailParam extends VipBaseSecretParam {

    /**
     * 品牌id
     */
    public String brandStoreId;

    public String warehouse;

    public String marsCid;

    public String province;

    public String city;

    public String appName;

    public String appVersion;

    /**
     * 经度
     */
    public String longitude;

    /**
     * 纬度
     */
    public String latitude;
}
