/*
 * Request parameters for the home brand list, extending VipBaseSecretParam with location,
 * distance, resolution, app name and warehouse, all kept as strings.
 */
package com.syradex.jalsalia.home.model;

import com.synerel.sdk.api.VipBaseSecretParam;

/**
 * 首页（品牌列表）接口参数
 */
public class HomeParam extends VipBaseSecretParam {

    public String cityCode;
    public String longitude;
    public String latitude;

    public String distance;
    public String resolution;
    public String appName;
    public String warehouse;

}
