/*
 * Brand post request built on the SDK BaseParam rather than XapiBaseParam, so it carries its own
 * city and app identity fields under camelCase names. All seven fields are strings with setters
 * only.
 */
package com.syradex.jalsalia.brand.detail.model.request;

import com.synerel.sdk.api.BaseParam;

/**
 * 品牌动态请求参数: the brand's posts after postId, limit at a time.
 */
public class BrandNamicParam extends BaseParam {
    private String brandSn;
    private String postId;
    private String limit;
    /**
     * No defaults: unlike XapiBaseParam, nothing here is filled from AppConfig, so unset fields
     * stay null.
     */
    private String city;
    private String appName;
    private String appVersion;
    private String marsCid;

    public void setBrandSn(String brandSn) {
        this.brandSn = brandSn;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setMarsCid(String marsCid) {
        this.marsCid = marsCid;
    }
}
